package unnamed;

import androidx.fragment.app.Fragment;

/** The two-pane conjugations panel while no verb is chosen: an empty page. */
public class EmptyConjugationsFragment extends Fragment {
}
