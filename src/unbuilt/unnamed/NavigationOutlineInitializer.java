package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

public final class NavigationOutlineInitializer extends NavigationViewBase {

    /**
     * The outline provider is installed during construction.
     */
    public NavigationOutlineInitializer(NavigationView view) {
        applyOutlineProvider(view);
    }

    private void applyOutlineProvider(View view) {
        view.setOutlineProvider(new OutlineProviderImpl(this, (byte) 2));
    }
}
