/*
 * Handles one value for a WebFragment, with kind choosing the job. Kind 0 reacts to a download
 * tap: a non-empty page title brings up a confirm dialog naming the page, and zero detected videos
 * bring up a no-video dialog. Otherwise the download tip is hidden and PermissionGate is asked,
 * with a kind-3 HomeCallback as one callback. Kind 1 puts a navigation list into the home view.
 * Kind 2 merges a feed page into its list, using the stored page token to choose between
 * replacing, appending, the empty state and asking for more. Any other kind collects sniffed
 * videos and either starts one download job or opens a dialog listing them.
 */
package app.browser.fragment;

import android.app.Activity;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldevo.web.smart.browser.ui.main.MainActivity;
import com.peldevo.web.smart.browser.ui.web.widget.WebHomeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import actions.ListAction;
import app.analytics3.Analytics;
import app.ui.BaseActivity;
import app.ui.binding.BrowserBinding;
import callbacks.SimpleAction;
import app.browser.menu.ConfirmDialog;
import app.news.BrowserItem;
import app.browser.menu.DetectDialog;
import dialogs.NoVideoDialog;
import common.AppScope;
import downloads.DownloadState;
import downloads.PermissionGate;
import homefeed.FeedPage;
import homefeed.ListState;
import homeview.HomeFeedJob;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import coroutines.CoroutineLauncher;
import com.chad.library.adapter4.BaseQuickAdapter;
import app.adapters.ConstantType;
import app.adapters.TypeFourItem;
import app.news.list.NewsAdapter2;
import np.NPFog;
import app.webview.VideoSniffer;

public final class HomeCallback implements Function1<Object, Unit> {
    /**
     * Selects the branch in invoke. Values 0, 1 and 2 have their own branches, and every other
     * value, including the 3 created here, runs the video detection branch.
     */
    public final int kind;
    public final WebFragment fragment;

    public HomeCallback(WebFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Object value) {
        boolean single = false;
        MainActivity activity = null;
        // Each list update below re-reads the RecyclerView's adapter and does nothing when it is
        // not a NewsAdapter2.
        NewsAdapter2 newsAdapter = null;
        WebFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                // Set before the activity check, so the tap is recorded even when the activity is
                // finishing and nothing else happens.
                DownloadState.userClicked = true;
                Activity activity1 = fragment.getActivity();
                if (activity1 != null && !activity1.isFinishing() && !activity1.isDestroyed()) {
                    Analytics.logEvent("Kib_Video_download_click");
                    // A page title takes priority: with any title the confirm dialog shows,
                    // whatever detectedCount is.
                    if (fragment.pageTitle.length() > 0) {
                        FragmentActivity activity2 = fragment.getActivity();
                        if (activity2 != null) {
                            ConfirmDialog dialog = new ConfirmDialog();
                            String message = activity2.getString(NPFog.d(2103060911), fragment.pageTitle);
                            SpannableString desc = new SpannableString(message);
                            int start = message.indexOf(fragment.pageTitle);
                            // The title is bolded only where it appears verbatim in the formatted
                            // text. For the message "Save Foo now" and the title "Foo", the span
                            // covers indexes 5 to 8.
                            if (start != -1) {
                                // bold page title
                                desc.setSpan(new StyleSpan(1), start, fragment.pageTitle.length() + start, 33);
                            }
                            String title = activity2.getString(NPFog.d(2103062179));
                            dialog.title = title;
                            dialog.desc = desc;
                            int buttonText = NPFog.d(2103061090);
                            String cancelText = activity2.getString(buttonText);
                            String confirmText = activity2.getString(buttonText);
                            dialog.confirmText = confirmText;
                            dialog.onConfirm = new SimpleAction(6);
                            dialog.show(activity2.getSupportFragmentManager(), "");
                        }
                    } else if (fragment.detectedCount == 0) {
                        Analytics.logEvent("Kib_novideo_popup_show");
                        NoVideoDialog noVideoDialog = new NoVideoDialog();
                        noVideoDialog.onAction = new WebFragmentAction(fragment, 1);
                        FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                        noVideoDialog.showIn(parentFragmentManager);
                    } else {
                        ((BrowserBinding) fragment.binding()).downloadTip.setVisibility(8);
                        FragmentActivity activity2 = fragment.getActivity();
                        // Permission is only requested when the host is a MainActivity; under any
                        // other activity the tap does nothing further.
                        if (activity2 instanceof MainActivity) {
                            activity = (MainActivity) activity2;
                        }
                        if (activity != null) {
                            // The kind-3 callback passed here runs the default branch of invoke
                            // when PermissionGate calls it; SimpleAction(7) is the request's other
                            // callback.
                            PermissionGate.request(activity, new HomeCallback(fragment, 3), new SimpleAction(7));
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) value;
                BrowserBinding binding = (BrowserBinding) fragment.binding();
                // checkNotNull throws on a null list, so setNaviData is never reached with null.
                Intrinsics.checkNotNull(list);
                binding.webHomeView.setNaviData(list);
                return Unit.INSTANCE;
            }
            case 2: {
                FeedPage page = (FeedPage) value;
                BrowserBinding binding = (BrowserBinding) fragment.binding();
                Intrinsics.checkNotNull(page);
                BrowserItem browserItem = fragment.getViewModel().getShortsPage();
                WebHomeView homeView = binding.webHomeView;
                // The refresh indicator is stopped for every page result, before any branch
                // decides what to show.
                homeView.views.refreshLayout.setRefreshing(false);
                String token = homeView.pageToken;
                // With no stored token and no next token either, the page is handled here without
                // changing pageToken. A page that has a next token falls through to the code
                // below.
                if (token == null || token.length() == 0) {
                    String nextToken = page.nextToken();
                    if (nextToken == null || nextToken.length() == 0) {
                        // An empty page shows the EMPTY state only if the list has no rows yet. In
                        // both cases the list is then replaced by a lone ConstantType(2) row.
                        if (page.items().isEmpty()) {
                            RecyclerView.Adapter adapter = homeView.views.recyclerView.getAdapter();
                            NewsAdapter2 listAdapter;
                            if (adapter instanceof NewsAdapter2) {
                                listAdapter = (NewsAdapter2) adapter;
                            } else {
                                listAdapter = null;
                            }
                            Collection current;
                            if (listAdapter != null) {
                                current = listAdapter.getItems();
                            } else {
                                current = null;
                            }
                            if (current == null || current.isEmpty()) {
                                homeView.showState(ListState.EMPTY);
                            }
                            RecyclerView.Adapter adapter1 = homeView.views.recyclerView.getAdapter();
                            if (adapter1 instanceof NewsAdapter2) {
                                newsAdapter = (NewsAdapter2) adapter1;
                            }
                            if (newsAdapter != null) {
                                newsAdapter.submitList(CollectionsKt.listOf(new ConstantType(2)));
                            }
                            return Unit.INSTANCE;
                        }
                        RecyclerView.Adapter adapter = homeView.views.recyclerView.getAdapter();
                        NewsAdapter2 listAdapter;
                        if (adapter instanceof NewsAdapter2) {
                            listAdapter = (NewsAdapter2) adapter;
                        } else {
                            listAdapter = null;
                        }
                        Collection current;
                        if (listAdapter != null) {
                            current = listAdapter.getItems();
                        } else {
                            current = null;
                        }
                        // If rows are already shown, the page's items are appended as they come.
                        // Otherwise the list is rebuilt as a ConstantType(2) row followed by
                        // toItems of the page.
                        if (current != null && !current.isEmpty()) {
                            RecyclerView.Adapter adapter1 = homeView.views.recyclerView.getAdapter();
                            if (adapter1 instanceof NewsAdapter2) {
                                newsAdapter = (NewsAdapter2) adapter1;
                            }
                            if (newsAdapter != null) {
                                newsAdapter.appendItems(page.items());
                            }
                            return Unit.INSTANCE;
                        }
                        List items = homeView.toItems(page.items());
                        ArrayList list1 = new ArrayList<>();
                        list1.add(new ConstantType(2));
                        list1.addAll(items);
                        RecyclerView.Adapter adapter1 = homeView.views.recyclerView.getAdapter();
                        if (adapter1 instanceof NewsAdapter2) {
                            newsAdapter = (NewsAdapter2) adapter1;
                        }
                        if (newsAdapter != null) {
                            newsAdapter.submitList(list1);
                        }
                        return Unit.INSTANCE;
                    }
                }
                // From here, either a token was stored before this page or the page brings a next
                // token. The two branches split on whether a token was stored.
                String currentToken = homeView.pageToken;
                if (currentToken != null && currentToken.length() != 0) {
                    // The stored token is replaced by the page's next token before the checks
                    // below, so any load-more call sends the new one. Example: with "a" stored and
                    // "b" next, an empty page with rows shown asks onLoadMore for "b".
                    homeView.pageToken = page.nextToken();
                    if (page.items().isEmpty()) {
                        RecyclerView.Adapter adapter = homeView.views.recyclerView.getAdapter();
                        NewsAdapter2 listAdapter;
                        if (adapter instanceof NewsAdapter2) {
                            listAdapter = (NewsAdapter2) adapter;
                        } else {
                            listAdapter = null;
                        }
                        Collection current;
                        if (listAdapter != null) {
                            current = listAdapter.getItems();
                        } else {
                            current = null;
                        }
                        // An empty page with rows already shown asks for more only when the new
                        // token is non-empty; otherwise it does nothing. With no rows, the list
                        // resets to a lone ConstantType(2) row and the EMPTY state.
                        if (current != null && !current.isEmpty()) {
                            String latestToken = homeView.pageToken;
                            if (latestToken != null && latestToken.length() != 0) {
                                Function2 loadMore = homeView.onLoadMore;
                                if (loadMore != null) {
                                    loadMore.invoke(homeView.pageToken, Boolean.TRUE);
                                }
                            }
                        } else {
                            RecyclerView.Adapter adapter1 = homeView.views.recyclerView.getAdapter();
                            if (adapter1 instanceof NewsAdapter2) {
                                newsAdapter = (NewsAdapter2) adapter1;
                            }
                            if (newsAdapter != null) {
                                newsAdapter.submitList(CollectionsKt.listOf(new ConstantType(2)));
                            }
                            homeView.showState(ListState.EMPTY);
                        }
                    } else {
                        page.items().size();
                        RecyclerView.Adapter adapter = homeView.views.recyclerView.getAdapter();
                        NewsAdapter2 listAdapter;
                        if (adapter instanceof NewsAdapter2) {
                            listAdapter = (NewsAdapter2) adapter;
                        } else {
                            listAdapter = null;
                        }
                        Collection current;
                        if (listAdapter != null) {
                            current = listAdapter.getItems();
                        } else {
                            current = null;
                        }
                        // A non-empty page is appended when rows exist. When none exist, it
                        // becomes the whole list behind a ConstantType(2) row.
                        if (current != null && !current.isEmpty()) {
                            RecyclerView.Adapter adapter1 = homeView.views.recyclerView.getAdapter();
                            if (adapter1 instanceof NewsAdapter2) {
                                newsAdapter = (NewsAdapter2) adapter1;
                            }
                            if (newsAdapter != null) {
                                newsAdapter.appendItems(page.items());
                            }
                        } else {
                            List items = homeView.toItems(page.items());
                            ArrayList list1 = new ArrayList<>();
                            list1.add(new ConstantType(2));
                            list1.addAll(items);
                            RecyclerView.Adapter adapter1 = homeView.views.recyclerView.getAdapter();
                            if (adapter1 instanceof NewsAdapter2) {
                                newsAdapter = (NewsAdapter2) adapter1;
                            }
                            if (newsAdapter != null) {
                                newsAdapter.submitList(list1);
                            }
                        }
                    }
                } else {
                    // The list is always replaced here, never appended to, and an empty page ends
                    // in the EMPTY state.
                    homeView.pageToken = page.nextToken();
                    if (page.items().isEmpty()) {
                        RecyclerView.Adapter adapter = homeView.views.recyclerView.getAdapter();
                        if (adapter instanceof NewsAdapter2) {
                            newsAdapter = (NewsAdapter2) adapter;
                        }
                        if (newsAdapter != null) {
                            newsAdapter.submitList(CollectionsKt.listOf(new ConstantType(2)));
                        }
                        homeView.showState(ListState.EMPTY);
                    } else {
                        homeView.showState(ListState.LIST);
                        // size counts the raw page items, before toItems and any extra rows.
                        int size = page.items().size();
                        ArrayList items = new ArrayList(homeView.toItems(page.items()));
                        ArrayList list1 = new ArrayList<>();
                        list1.add(new ConstantType(2));
                        list1.addAll(items);
                        // With at least four rows, a TypeFourItem for the view model's shorts page
                        // goes in at index 3 when that page has entries. Example: a header plus
                        // five items gives six rows, and the insert becomes the fourth row, after
                        // two items.
                        if (list1.size() >= 4) {
                            Collection entries;
                            if (browserItem != null) {
                                entries = browserItem.entries();
                            } else {
                                entries = null;
                            }
                            if (entries != null && !entries.isEmpty()) {
                                list1.add(3, new TypeFourItem(browserItem));
                            }
                        }
                        RecyclerView.Adapter adapter = homeView.views.recyclerView.getAdapter();
                        NewsAdapter2 listAdapter;
                        if (adapter instanceof NewsAdapter2) {
                            listAdapter = (NewsAdapter2) adapter;
                        } else {
                            listAdapter = null;
                        }
                        if (listAdapter != null) {
                            listAdapter.submitList(list1);
                        }
                        // More rows than the header plus size means rows were added, such as the
                        // inserted TypeFourItem when toItems keeps the count (five items give 7 >
                        // 6). HomeFeedJob is then launched on the main scope.
                        if (list1.size() > 1 + size) {
                            CoroutineLauncher.launch(CoroutineLauncher.mainScope(), null, null, new HomeFeedJob(homeView, null), 3);
                        }
                        // A page of three items or fewer at once asks onLoadMore for the page
                        // after it, using the token just stored.
                        if (size <= 3) {
                            Function2 loadMore = homeView.onLoadMore;
                            if (loadMore != null) {
                                loadMore.invoke(homeView.pageToken, Boolean.TRUE);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                FragmentActivity activity1 = fragment.getActivity();
                BaseActivity appActivity;
                if (activity1 instanceof BaseActivity) {
                    appActivity = (BaseActivity) activity1;
                } else {
                    appActivity = null;
                }
                // Runs only inside a BaseActivity that is neither finishing nor destroyed;
                // otherwise the call does nothing.
                if (appActivity != null && !appActivity.isFinishing() && !appActivity.isDestroyed()) {
                    ArrayList videos = VideoSniffer.collectVideos(fragment.sniffedResources);
                    // Only exactly one video counts as single. Zero and two or more both take the
                    // dialog path, so the dialog can open with an empty list.
                    if (videos.size() == 1) {
                        single = true;
                    }
                    Analytics.logEventWithValue("Kib_Browser_download_detector", single ? "single" : "multi");
                    if (single) {
                        // The lone video goes to a SingleDownloadJob launched in
                        // AppScope.instance, with the activity and fragment passed along.
                        CoroutineLauncher.launch(AppScope.instance, null, null, new SingleDownloadJob(videos, appActivity, fragment, null), 3);
                    } else {
                        DetectDialog dialog = new DetectDialog();
                        ListAction action = new ListAction(25);
                        // The dialog's pending list is cleared and refilled before it is shown, so
                        // it lists exactly the videos collected now.
                        ArrayList dialogItems = dialog.getPendingItems();
                        dialogItems.clear();
                        dialogItems.addAll(videos);
                        dialog.show(appActivity.getSupportFragmentManager(), "");
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
