/*
 * Turns a ConsentConfig into a ConsentResult. It maps the config's status code to an integer
 * status and its mode to a privacy-options requirement status, and wraps an optional title and
 * message in an ErrorResult. Along the way it writes the config's vendor ids as a string set
 * through deps.listener. For each entry whose state asks for it, it queues a MultiModeTask on the
 * config executor with deps.provider as listener. Unknown codes end the call with a zzi exception.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzi;
import com.google.android.ump.ConsentInformation;

import java.util.HashSet;
import java.util.List;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ConsentFetchTask {
    public final DependencyBundle deps;
    public final ConsentConfig request;
    /**
     * Starts at 0 and is replaced by the status switch in fetchConsent.
     */
    public int status = 0;
    public ConsentInformation.PrivacyOptionsRequirementStatus requirementStatus =
            ConsentInformation.PrivacyOptionsRequirementStatus.A;

    public ConsentFetchTask(DependencyBundle deps, ConsentConfig request) {
        this.deps = deps;
        this.request = request;
    }

    /**
     * Both status and requirementStatus are fields written during the call, so a call that throws
     * at the mode or entry stage can leave status already changed.
     */
    public ConsentResult fetchConsent() throws zzi {
        int statusCode = request.statusCode;
        if (statusCode == 0) {
            throw null;
        }
        // Codes are treated as 1-based. Codes 2, 3 and 4 give status 3, code 5 gives 2, and code 6
        // gives 1. Codes 7 and 8 throw zzi with error 1 or 3 and append the footer text; any other
        // code throws with error 1. For example, statusCode 5 reaches case 4 and sets status 2.
        switch (statusCode - 1) {
            case 1:
            case 2:
            case 3:
                status = 3;
                break;
            case 4:
                status = 2;
                break;
            case 5:
                status = 1;
                break;
            case 6: {
                String text = String.valueOf(request.footer);
                throw new zzi(1, StringDecoder.decode("").concat(text));
            }
            case 7: {
                String text = String.valueOf(request.footer);
                throw new zzi(3, StringDecoder.decode("").concat(text));
            }
            default:
                throw new zzi(1, StringDecoder.decode(""));
        }

        int mode = request.mode;
        if (mode == 0) {
            throw null;
        }
        // Mode 2 selects W and mode 3 selects B; every other nonzero mode throws zzi before
        // anything is written.
        switch (mode - 1) {
            case 1:
                requirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.W;
                break;
            case 2:
                requirementStatus = ConsentInformation.PrivacyOptionsRequirementStatus.B;
                break;
            default:
                throw new zzi(1, StringDecoder.decode(""));
        }

        // Details stay null when the config carries no message.
        ErrorResult errorInfo = null;
        if (request.message != null) {
            errorInfo = new ErrorResult(request.title, request.message);
        }

        // A new HashSet copies the vendor ids, so duplicates collapse into one entry. The write
        // happens before the entries are processed, so it persists even if a later entry throws.
        deps.listener.A.edit().putStringSet(StringDecoder.decode(""), new HashSet<>(request.vendorIds)).apply();
        // Each entry with state 2 or 3 schedules a MultiModeTask with a decoded button text and
        // the entry's value. Other nonzero states are skipped, and a zero state throws.
        for (ConsentInfoHolder metadata : (List<ConsentInfoHolder>) request.entries) {
            int state = metadata.state;
            if (state == 0) {
                throw null;
            }
            String buttonText;
            switch (state - 1) {
                case 1:
                    buttonText = StringDecoder.decode("");
                    break;
                case 2:
                    buttonText = StringDecoder.decode("");
                    break;
                default:
                    buttonText = null;
                    break;
            }
            if (buttonText != null) {
                TaskListener[] listeners = {deps.provider};
                // The task runs on the config executor, so it may complete after this method has
                // returned its result.
                deps.config.executor.execute(
                        new MultiModeTask(
                                buttonText,
                                metadata.value,
                                listeners));
            }
        }
        return new ConsentResult(status, requirementStatus, errorInfo);
    }
}
