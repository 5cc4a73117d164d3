/*
 * Turns a selector XML resource into a ColorStateList. createFromXml skips to the first start tag
 * and hands over to createFromXmlInner, which reads each item directly under the selector: its
 * color, an optional alpha multiplier, an optional L* target and its state attributes. When alpha
 * or L* is set, the color is adjusted; for L*, this is a search in color-appearance space for a
 * color with that lightness at the original hue. Colors and state sets are collected in parallel
 * growing arrays and cut to length. createFromXmlInner calls createFromXml again for nested
 * selector resources, and typedValueCache gives each thread one TypedValue to reuse.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.itipton.spanishverbs.pro.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ColorStateListInflater {
  public static final ThreadLocal<TypedValue> typedValueCache;

  public static ColorStateList createFromXml(
      Resources resources, XmlResourceParser xmlResourceParser, Resources.Theme theme) throws IOException, XmlPullParserException {
    AttributeSet attributeSet = Xml.asAttributeSet(xmlResourceParser);
    int next;
    while (true) {
      next = xmlResourceParser.next();
      // Skips every other parser event until event 2 (a start tag, as the exception below says) or
      // 1 (end of document).
      if (next == 2 || next == 1) {
        break;
      }
    }
    if (next == 2) {
      return createFromXmlInner(resources, xmlResourceParser, attributeSet, theme);
    }
    throw new XmlPullParserException("No start tag found");
  }

  public static ColorStateList createFromXmlInner(
      Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
    ColorStateList colorStateList;
    String name = xmlPullParser.getName();
    if (name.equals("selector")) {
      // Only tags one level below the selector count as items. The loop ends at end of document
      // (1) or at an end tag (3) above that depth, which is the selector's own closing tag.
      int innerDepth = xmlPullParser.getDepth() + 1;
      // Starts with room for 20 items; the arrays grow further down when that is not enough.
      int[][] array = new int[20][];
      int[] colors = new int[20];
      int listSize = 0;
      while (true) {
        int type = xmlPullParser.next();
        if (type == 1) {
          break;
        }
        int depth = xmlPullParser.getDepth();
        if (depth < innerDepth && type == 3) {
          break;
        }
        if (type == 2 && depth <= innerDepth && xmlPullParser.getName().equals("item")) {
          // With a theme, theme attributes in the item can resolve; without one, the attributes
          // are read from plain resources.
          TypedArray typedArray = theme == null ? resources.obtainAttributes(attributeSet, ColorStateListAttrs.ATTRS) :
              theme.obtainStyledAttributes(attributeSet, ColorStateListAttrs.ATTRS, 0, 0);
          // -1 means the color attribute is a literal and not a reference to a resource.
          int resourceId = typedArray.getResourceId(0, -1);
          int color;
          if (resourceId != -1) {
            final ThreadLocal<TypedValue> threadLocal = typedValueCache;
            TypedValue typedValue = threadLocal.get();
            if (typedValue == null) {
              typedValue = new TypedValue();
              threadLocal.set(typedValue);
            }
            resources.getValue(resourceId, typedValue, true);
            // A referenced value whose type is in 28 to 31 is read as a color directly. Any other
            // type is parsed as a nested color state list and its default color is used; if that
            // fails, the item falls back to getColor with the default -65281.
            if (typedValue.type >= 28 && typedValue.type <= 31) {
              color = typedArray.getColor(0, -65281);
            } else {
              try {
                XmlResourceParser nestedParser = resources.getXml(resourceId);
                try {
                  color = createFromXml(resources, nestedParser, theme).getDefaultColor();
                } finally {
                  nestedParser.close();
                }
              } catch (Exception e) {
                color = typedArray.getColor(0, -65281);
              }
            }
          } else {
            color = typedArray.getColor(0, -65281);
          }
          float alphaMod = 1.0f;
          // Index 1 wins over index 3 for the alpha multiplier. Index 2 is used for L* only on API
          // 31 or later, otherwise index 4; the default -1 means no L*.
          if (typedArray.hasValue(1)) {
            alphaMod = typedArray.getFloat(1, 1.0f);
          } else if (typedArray.hasValue(3)) {
            alphaMod = typedArray.getFloat(3, 1.0f);
          }
          float lStar;
          if (Build.VERSION.SDK_INT >= 31 && typedArray.hasValue(2)) {
            lStar = typedArray.getFloat(2, -1.0f);
          } else {
            lStar = typedArray.getFloat(4, -1.0f);
          }
          // The TypedArray is recycled here and must not be read after this; the state attributes
          // below come from attributeSet itself.
          typedArray.recycle();
          int attributeCount = attributeSet.getAttributeCount();
          final int[] stateSpec = new int[attributeCount];
          int stateCount = 0;
          // Each attribute other than the two listed framework ids and R.attr.alpha and
          // R.attr.lStar becomes a state. A false value is stored as the negated id, so
          // state_pressed="false" puts -state_pressed in the set, meaning the state must be
          // absent. stateSpec has room for every attribute, and trimStateSet cuts it to
          // stateCount.
          for (int i = 0; i < attributeCount; ++i) {
            int attributeNameResource = attributeSet.getAttributeNameResource(i);
            if (attributeNameResource != 16843173
                && attributeNameResource != 16843551
                && attributeNameResource != R.attr.alpha
                && attributeNameResource != R.attr.lStar) {
              int nextCount = stateCount + 1;
              if (!attributeSet.getAttributeBooleanValue(i, false)) {
                attributeNameResource = -attributeNameResource;
              }
              stateSpec[stateCount] = attributeNameResource;
              stateCount = nextCount;
            }
          }
          final int[] trimStateSet = StateSet.trimStateSet(stateSpec, stateCount);
          // Only 0 to 100 counts as an L* target; the default -1 skips the L* search.
          boolean hasLStar = lStar >= 0.0f && lStar <= 100.0f;
          if (alphaMod != 1.0f || hasLStar) {
            // Alpha is taken from the color before any L* change and rounded. For example, alpha
            // 255 with a multiplier of 0.5 gives (int)(127.5 + 0.5) = 128; the clamp keeps
            // multipliers above 1 or below 0 within 0 to 255.
            int alpha = MathUtils.clamp((int) (Color.alpha(color) * alphaMod + 0.5f), 0, 255);
            lStarSearch:
            {
              if (hasLStar) {
                ColorAppearance colorAppearance = ColorAppearance.fromColor(color);
                final float hue = colorAppearance.hue;
                float highChroma = colorAppearance.chroma;
                final ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
                // Colors with chroma below 1, and targets that round to 0 or 100, skip the search
                // and get the plain color that colorFromLStar gives.
                if (!(highChroma < 1.0) && !(Math.round(lStar) <= 0.0) && !(Math.round(lStar) >= 100.0)) {
                  float clampedHue;
                  if (hue < 0.0f) {
                    clampedHue = 0.0f;
                  } else {
                    clampedHue = Math.min(360.0f, hue);
                  }
                  // binary search over chroma, with an inner binary search over lightness
                  float lowChroma = 0.0f;
                  float midChroma = highChroma;
                  boolean isFirstLoop = true;
                  ColorAppearance answer = null;
                  // The first pass keeps the original chroma, and a match there is used at once.
                  // After that, chroma is binary-searched between 0 and the original, keeping the
                  // highest chroma that gives a match, until the interval is narrower than 0.4.
                  while (Math.abs(lowChroma - highChroma) >= 0.4f) {
                    float bestLStarDiff = 1000.0f;
                    float highJ = 100.0f;
                    float lowJ = 0.0f;
                    float bestDistance = 1000.0f;
                    ColorAppearance best = null;
                    // Binary search over lightness J in 0 to 100 down to a width of 0.01: J moves
                    // up while the candidate's L* is below the target and down otherwise.
                    while (Math.abs(lowJ - highJ) > 0.01f) {
                      float midJ = (highJ - lowJ) / 2.0f + lowJ;
                      int candidate = ColorAppearance.fromJch(midJ, midChroma, clampedHue)
                          .toColorInViewingConditions(ViewingConditions.DEFAULT);
                      // Finds the candidate's CIE L*: each channel is linearized, combined with
                      // the Y row of the sRGB-to-XYZ matrix and divided by 100, then the standard
                      // formula is applied, linear below 0.008856452 and cube root above.
                      float linearRed = ColorSpaceUtils.linearized(Color.red(candidate));
                      float linearGreen = ColorSpaceUtils.linearized(Color.green(candidate));
                      float linearBlue = ColorSpaceUtils.linearized(Color.blue(candidate));
                      float[] matrixRow = ColorSpaceUtils.SRGB_TO_XYZ[1];
                      float redPart = linearRed * matrixRow[0];
                      float redGreenPart = linearGreen * matrixRow[1] + redPart;
                      float y = (linearBlue * matrixRow[2] + redGreenPart) / 100.0f;
                      float candidateLStar;
                      if (y <= 0.008856452f) {
                        candidateLStar = y * 903.2963f;
                      } else {
                        candidateLStar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                      }
                      float lStarDiff = Math.abs(lStar - candidateLStar);
                      // A candidate counts only if its L* is within 0.2 of the target and its
                      // distance from the same J and chroma at the target hue is at most 1. Each
                      // candidate that counts replaces the earlier best, and bestDistance is not
                      // used to choose between them.
                      if (lStarDiff < 0.2f) {
                        ColorAppearance candidateAppearance = ColorAppearance.fromColor(candidate);
                        ColorAppearance reference = ColorAppearance.fromJch(
                            candidateAppearance.lightness, candidateAppearance.chroma, clampedHue);
                        float deltaA = candidateAppearance.aStar - reference.aStar;
                        float deltaB = candidateAppearance.bStar - reference.bStar;
                        float deltaC = candidateAppearance.cStar - reference.cStar;
                        float distance = (float) (Math.pow(Math.sqrt(deltaC * deltaC + (deltaB * deltaB + deltaA * deltaA)),
                            0.63) * 1.41);
                        if (distance <= 1.0f) {
                          bestDistance = distance;
                          bestLStarDiff = lStarDiff;
                          best = candidateAppearance;
                        }
                      }
                      // The inner search stops early only when both the L* difference and the
                      // distance are exactly zero.
                      if (bestLStarDiff == 0.0f && bestDistance == 0.0f) {
                        break;
                      }
                      if (candidateLStar < lStar) {
                        lowJ = midJ;
                      } else {
                        highJ = midJ;
                      }
                    }
                    if (isFirstLoop) {
                      if (best != null) {
                        color = best.toColorInViewingConditions(viewingConditions);
                        break lStarSearch;
                      }
                      midChroma = (highChroma - lowChroma) / 2.0f + lowChroma;
                      isFirstLoop = false;
                    } else {
                      if (best == null) {
                        highChroma = midChroma;
                      } else {
                        answer = best;
                        lowChroma = midChroma;
                      }
                      midChroma = (highChroma - lowChroma) / 2.0f + lowChroma;
                    }
                  }
                  // If no chroma gave a match, the color falls back to the one colorFromLStar
                  // gives for the target.
                  if (answer == null) {
                    color = ColorSpaceUtils.colorFromLStar(lStar);
                  } else {
                    color = answer.toColorInViewingConditions(viewingConditions);
                  }
                } else {
                  color = ColorSpaceUtils.colorFromLStar(lStar);
                }
              }
            }
            // Keeps the RGB bits and replaces the alpha byte; for example, 0xFF336699 with alpha
            // 128 becomes 0x80336699.
            color = (color & 0xFFFFFF) | alpha << 24;
          }
          int newSize = listSize + 1;
          // When full, an array grows to twice the item count, with a minimum of 8; after 20 items
          // the next one gets room for 40.
          if (newSize > colors.length) {
            final int[] grownColors = new int[Math.max(8, listSize * 2)];
            System.arraycopy(colors, 0, grownColors, 0, listSize);
            colors = grownColors;
          }
          colors[listSize] = color;
          if (newSize > array.length) {
            final int[][] array4 = (int[][]) Array.newInstance(array.getClass().getComponentType(), Math.max(8, listSize * 2));
            System.arraycopy(array, 0, array4, 0, listSize);
            array = array4;
          }
          array[listSize] = trimStateSet;
          listSize = newSize;
        }
      }
      // Copies to the exact item count, so ColorStateList receives no empty slots.
      final int[] colorsCopy = new int[listSize];
      final int[][] statesCopy = new int[listSize][];
      System.arraycopy(colors, 0, colorsCopy, 0, listSize);
      System.arraycopy(array, 0, statesCopy, 0, listSize);
      colorStateList = new ColorStateList(statesCopy, colorsCopy);
    } else {
      throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
    }
    return colorStateList;
  }

  static {
    typedValueCache = new ThreadLocal<>();
  }
}
