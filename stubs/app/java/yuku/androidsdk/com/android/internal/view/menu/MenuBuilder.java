// Stand-in for yuku.androidsdk.com.android.internal.view.menu.MenuBuilder of yuku's android-iconcontextmenu library,
// which no package registry serves. That class is a copy of the platform's own menu model
// com.android.internal.view.menu.MenuBuilder; this stand-in is that platform class (in the Android runtime and in
// Robolectric's android-all), so MenuInflater can fill it from the app's menu resources.
package yuku.androidsdk.com.android.internal.view.menu;

import android.content.Context;

public class MenuBuilder extends com.android.internal.view.menu.MenuBuilder {

    public MenuBuilder(Context context) {
        super(context);
    }
}
