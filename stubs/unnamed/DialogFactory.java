// Stand-in for the skeleton-screen loader (com.ethanhua:skeleton, not served), under the names the
// app's code gives it: DialogFactory.bind(view) -> DialogBuilder.DialogBuilderOptions -> show() -> LoadingHelper.hide().
package unnamed;

import android.view.View;

/** Entry of the skeleton loader: binds a loading screen to the view it will cover. */
public class DialogFactory {

    public static DialogBuilder.DialogBuilderOptions bind(View view) {
        return new DialogBuilder.DialogBuilderOptions(view);
    }
}
