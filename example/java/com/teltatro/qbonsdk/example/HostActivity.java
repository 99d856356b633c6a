package com.teltatro.qbonsdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.teltatro.qbonsdk.Qbon;
import com.teltatro.qbonsdk.R;

/**
 * The host app's part: creates the SDK and opens the entry named by the "open" extra (the offer
 * wall when none is given).
 */
public class HostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK object is built before any open call, because each open method launches from
        // this activity and the constructor stores the application key that QbonActivity checks on
        // state restore.
        Qbon qbon = new Qbon(this, true, "example-app-key");
        qbon.setQbonCloseListener(() -> System.out.println("SDK closed"));
        // A missing or unrecognised "open" value falls through every branch to the offer wall.
        String open = getIntent().getStringExtra("open");
        if ("login".equals(open))
            qbon.openLogin(json -> System.out.println("logged in: " + json));
        else if ("wallet".equals(open))
            qbon.openWallet();
        else if ("detail".equals(open))
            qbon.openOfferDetail(301);
        else if ("popup".equals(open))
            qbon.openPopup(2, R.drawable.qbon_popupsdk_icon_wallet);
        else
            qbon.openOfferWall();
    }
}
