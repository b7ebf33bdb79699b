/*
 * Stores its type string in the fragment arguments, which Android keeps across recreation, and
 * reads it back through getType.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The fragment the main screen lays over its tabs (fl_main). It keeps the type it was built with as
 * an argument and shows no content of its own, so the tabs below stay usable.
 */
public class LaunchFragment extends Fragment {
    public static final String ARG_TYPE = "type";

    public String getType() {
        // Null when the fragment was created without arguments, for example directly rather than
        // through the Builder.
        return getArguments() != null ? getArguments().getString(ARG_TYPE) : null;
    }

    public static class Builder {
        public String type;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public LaunchFragment build() {
            LaunchFragment fragment = new LaunchFragment();
            Bundle args = new Bundle();
            // A type that was never set is stored as null.
            args.putString(ARG_TYPE, type);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
