/*
 * Calls initViewModel from onViewCreated, after the superclass call, so a subclass can already
 * find its views and observe LiveData there. A fragment whose view is destroyed and then made
 * again runs it once more.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Base of the book-city tabs: once the page's view exists it hooks up its view model. */
public abstract class BaseFragment extends Fragment {

    /** Observes the page's view model and starts its first loads; called once per created view. */
    public abstract void initViewModel();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewModel();
    }
}
