/*
 * Shows an "airplan" toast whenever an airplane-mode change broadcast arrives. Any other action
 * delivered to this receiver is ignored.
 */
package tk.dranenex.mis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Receiver extends BroadcastReceiver{

    /**
     * Replaced on every broadcast, so it only holds the toast of the latest one.
     */
    private MyToast myToast;

    //항공모드 전환 액션
    private static final String ACTION_AIRPLANE = Intent.ACTION_AIRPLANE_MODE_CHANGED;

    @Override
    public void onReceive(Context context, Intent intent) {

        // インスタンス
        myToast = new MyToast(context);

        // intentからAction名を取得
        if (intent.getAction().equals(ACTION_AIRPLANE)) {
            // airplaneモードが変更された場合
            myToast.setText("airplan");
            myToast.show();
        }

    }
}
