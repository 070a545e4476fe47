package scan.appcache;

import com.lorlebex.sdk.cloudscan.SXt7_2;
import com.lorlebex.sdk.data.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CloudScanTask implements Runnable {

    public final SXt7_2 scanner;
    public final ScanCallback callback;
    public final List apps;

    public CloudScanTask(SXt7_2 cloudScanner, ScanCallback scanCallback, List list) {
        this.scanner = cloudScanner;
        this.callback = scanCallback;
        this.apps = list;
    }

    @Override
    public final void run() {
        try {
            if (scanner.Sbp8V != null) {
                return;
            }
            SXt7_2 cloudScanner = this.scanner;
            cloudScanner.Sbp8V = this.callback;
            cloudScanner.ObtS3B = Boolean.FALSE;
            cloudScanner.J4fluk(1, null);
            if (this.apps == null) {
                this.scanner.J4fluk(4, 2);
                return;
            }
            SXt7_2 cloudScanner2 = this.scanner;
            this.scanner.J4fluk = ((ArrayList) SXt7_2.G1F(cloudScanner2, this.apps)).size();
            SXt7_2 cloudScanner3 = this.scanner;
            cloudScanner3.SQ = 0;
            List scanApps = SXt7_2.LwcRF(cloudScanner3, this.apps);
            Iterator it = scanApps.iterator();
            while (it.hasNext()) {
                AppInfo appInfo = (AppInfo) it.next();
                appInfo.getClass();
            }
            this.scanner.J4fluk(5, scanApps);
            SXt7_2.olw(this.scanner);
        } catch (Exception e) {
            int errorCode = this.scanner.SXt7(e);
            if (errorCode == 0) {
                this.scanner.J4fluk(4, e.getMessage());
            } else {
                this.scanner.J4fluk(4, errorCode);
            }
        }
    }
}
