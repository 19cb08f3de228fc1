/*
 * The OK button of the time select screen's long-timeout warning: returns the time that waited
 * for it and closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.hikvision.hikconnect.alarmhost.axiom.view.TimeSelectActivity;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final TimeSelectActivity activity;

    public ConfirmClickListener(TimeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("com.hikvision.hikconnectEXTRA_SELECT_TIME", activity.pendingOverLimit);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
