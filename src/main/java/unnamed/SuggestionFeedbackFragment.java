/*
 * submit trims the text and refuses an empty one with a toast. Otherwise it sends the text with
 * the stored authorization through a fresh BookDataPresenter, and the reply comes back through
 * showMsgData from ReadView. On code 2000 it thanks the user, clears the field and asks every
 * FeedbackHistoryFragment in the same fragment manager to reload.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evvelio.xiaoshuo.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 建议反馈: a text field and a submit button. The text goes to the server with the user's authorization; once the
 * server keeps it, the history page beside this one reloads.
 */
public class SuggestionFeedbackFragment extends Fragment implements ReadView {
    public EditText content;
    public BookDataPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggestion_feedback, container, false);
        content = view.findViewById(R.id.feedback_et);
        view.findViewById(R.id.feedback_btn).setOnClickListener(v -> submit());
        return view;
    }

    public final void submit() {
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getActivity(), "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // A missing authorization is sent as an empty value rather than stopping the request.
        params.put("authorization", new PrefsHelper(getActivity()).get("authorization", ""));
        params.put("content", text);
        // A new presenter is made on each submit, so each tap sends its own request.
        presenter = new BookDataPresenter();
        presenter.setView(this);
        presenter.loadData(ApiUrls.SUGGESTION, params);
    }

    @Override
    public void showMsgData(String data) {
        // The reply may arrive after the fragment is detached, when getActivity and the fragment
        // manager can no longer be used.
        if (!isAdded()) {
            return;
        }
        try {
            if ("2000".equals(new JSONObject(data).getString("code"))) {
                Toast.makeText(getActivity(), "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                content.setText("");
                for (Fragment fragment : getParentFragmentManager().getFragments()) {
                    if (fragment instanceof FeedbackHistoryFragment) {
                        ((FeedbackHistoryFragment) fragment).loadHistory();
                    }
                }
            } else {
                Toast.makeText(getActivity(), "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not JSON or has no code field is only printed, and the user sees no
            // toast.
            e.printStackTrace();
        }
    }
}
