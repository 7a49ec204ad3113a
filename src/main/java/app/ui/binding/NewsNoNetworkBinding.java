package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the news page's no-network panel (layout news_no_network, inflated from
 * NewsDetailBinding.viewStub): the panel itself and its title bar with the refresh button.
 */
public final class NewsNoNetworkBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout llNewsNoNetwork;
    public final TitleBarBinding titleBar;

    private NewsNoNetworkBinding(LinearLayout rootView, TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.llNewsNoNetwork = rootView;
        this.titleBar = titleBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NewsNoNetworkBinding bind(View rootView) {
        return new NewsNoNetworkBinding((LinearLayout) rootView, TitleBarBinding.bind(rootView));
    }
}
