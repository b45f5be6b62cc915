/*
 * Hook through which the web view hands its activity the callback that must receive the chosen
 * file Uris.
 */
package app.webkit;

import android.net.Uri;
import android.webkit.ValueCallback;

public interface FileChooserCallback {

    void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);
}
