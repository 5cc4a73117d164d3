/*
 * Format parameter that pairs a format character with printf options and passes both to a visitor.
 * Instances with default options for indices 0 to 9 are built once per character.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public final class FormatSpecifier extends BaseParameter {
	/**
	 * Unmodifiable map from each format character to an array of ten default-option instances,
	 * indexed 0 to 9.
	 */
	public static final Map instancesByFormat;

	static {
		EnumMap map = new EnumMap(FormatCharacter.class);
		for (FormatCharacter format : FormatCharacter.values()) {
			FormatSpecifier[] arr = new FormatSpecifier[10];
			for (int index = 0; index < 10; index++) {
				arr[index] = new FormatSpecifier(index, format, PrintfOptions.DEFAULT);
			}
			((AbstractMap) map).put(format, arr);
		}
		instancesByFormat = Collections.unmodifiableMap(map);
	}

	public final FormatCharacter formatChar;

	public FormatSpecifier(int index, FormatCharacter format, PrintfOptions printfOptions) {
		super(printfOptions, index);
		ArgumentChecks.checkNotNull(format, "format char");
		this.formatChar = format;
		if (!printfOptions.isDefault()) {
			int character = format.charCode;
			if (printfOptions.isUpperCase()) {
				// Masking with 65503 clears bit 0x20, which makes an ASCII lowercase letter
				// uppercase; for example, 'x' (120) becomes 'X' (88).
				character &= 65503;
			}
			StringBuilder sb = new StringBuilder("%");
			printfOptions.appendTo(sb);
			sb.append((char) character);
		}
	}

	@Override
	public final void accept(ArgumentVisitor visitor, Object obj) {
		visitor.visit(obj, this.formatChar, (PrintfOptions) this.options);
	}
}
