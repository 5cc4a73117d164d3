package unnamed;

public final class ReleaseAction implements Releasable2 {
    public final BaseFragment2 resource;

    public ReleaseAction(final BaseFragment2 resource) {
        this.resource = resource;
    }

    @Override
    public final void release() {
        // Only checks that the resource is present.
        resource.getClass();
    }
}
