package app.legal;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class AgreementLinker {

    /**
     * @param activity An Activity.
     * @param textView A TextView of the text you want to put links on.
     * @param content The text view content.
     * @param indexes The links start/end index of the the linked content.
     */
    public static void applyLinks(Activity activity, TextView textView, String  content, int[] indexes) {
        SpannableString text = new SpannableString(content);
        final UserAgreementSpan userAgreement = new UserAgreementSpan(activity);
        final PrivacyPolicySpan privacyPolicy = new PrivacyPolicySpan(activity);
        // indexes needs at least four entries: [0]-[1] mark the user agreement and [2]-[3] the
        // privacy policy, with each end exclusive.
        text.setSpan(userAgreement, indexes[0], indexes[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(privacyPolicy, indexes[2], indexes[3], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        // Without LinkMovementMethod, taps on the ClickableSpans are not delivered.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
