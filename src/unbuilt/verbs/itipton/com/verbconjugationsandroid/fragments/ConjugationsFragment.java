package verbs.itipton.com.verbconjugationsandroid.fragments;

// Lines of ConjugationsFragment not in src/main/java, unchanged: the body of onAttach is the
// androidx MenuHost registration (ComponentActivity.addMenuProvider does that work now).
public class ConjugationsFragment {
// ---- onAttach
    // Register this fragment's menu with the host activity for the fragment's lifecycle,
    // dropping an earlier registration first.
    FragmentRegistry registry = requireHostActivity().fragmentRegistry;
    LifecycleOwnerRef owner = lifecycleOwner;
    HashMap registrations = (HashMap) registry.registrations;
    // Removing the old registration first keeps at most one per fragment. Without it, a re-attach
    // would leave the old callback observing the previous owner.
    FragmentRegistration previous = (FragmentRegistration) registrations.remove(this);
    if (previous != null) {
      previous.owner.removeObserver(previous.callback);
      previous.callback = null;
    }
    RegistrationCallback callback = new RegistrationCallback(registry, this);
    registrations.put(this, new FragmentRegistration(owner, callback));
}
