// Stand-in for the FinestWebView library (not served by any registry).
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;

/**
 * Its Builder opens a URL in FinestWebViewActivity, an in-app web view.
 */
public class FinestWebView {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public void show(String url) {
            context.startActivity(new Intent(context, FinestWebViewActivity.class)
                    .putExtra(FinestWebViewActivity.EXTRA_URL, url));
        }
    }
}
