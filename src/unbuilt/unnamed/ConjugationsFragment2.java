package unnamed;

import java.util.Collections;
import java.util.List;

// Lines of ConjugationsFragment2 not in src/main/java, unchanged: the native ad request's SDK options
// (ad formats, AdChoices placement and the like), which the ads stand-in's request (AdRequestParams)
// does not take.
public class ConjugationsFragment2 {
// ---- onCreateView, the native ad request
            List formats = Collections.singletonList(AdFormat.NATIVE);
                    CollectionUtils.toList(formats),
                    RequestDefault.INSTANCE, false, AdContentType.UNKNOWN, AdChoicesPlacement.TOP_RIGHT, null, null, false,
                    false, null, RequestDefault.INSTANCE, false, false);
}
