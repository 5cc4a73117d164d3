package unnamed;

/** The name the rest of the app uses for the practice screen, PracticeLauncher. */
public class PracticeFragment extends PracticeLauncher {
}
