/*
 * Binds the playlist sheet's LinearLayout root with its close button, two tab texts and the list.
 * The inflate overloads inflate the layout unattached, add it to the parent on request and hand
 * the root to bind. bind checks each child in turn and throws as soon as one is absent, so a
 * returned binding always has all four views. The public constructor lets a caller build the
 * binding from views it already holds, without those checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.peldevo.web.smart.browser.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of the video player's playlist sheet (layout sheet_playlist): close button, the
 * playlist and folder tabs and the list. PlaylistSheetFragment looks the views up.
 */
public final class SheetPlaylistBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final AppCompatImageView btnClose;
    public final TextView tvPlaylist;
    public final TextView tvFolder;
    public final RecyclerView rvPlaylist;

    /**
     * Unlike bind, this path does not look anything up; fields hold exactly the views passed in.
     */
    public SheetPlaylistBinding(LinearLayout rootView, AppCompatImageView btnClose, TextView tvPlaylist, TextView tvFolder, RecyclerView rvPlaylist) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tvPlaylist = tvPlaylist;
        this.tvFolder = tvFolder;
        this.rvPlaylist = rvPlaylist;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach set to false and attaches manually, so the root handed to bind is the
     * sheet itself. A null parent with attachToParent true throws on addView.
     */
    public static SheetPlaylistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.sheet_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SheetPlaylistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SheetPlaylistBinding bind(View rootView) {
        int id;
        // Each lookup throws on its own null result instead of breaking to a shared throw. The
        // message is the same: the resource name of the id that failed.
        id = R.id.btn_close;
        AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
        if (btnClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_playlist;
        TextView tvPlaylist = ViewBindings.findChildViewById(rootView, id);
        if (tvPlaylist == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_folder;
        TextView tvFolder = ViewBindings.findChildViewById(rootView, id);
        if (tvFolder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.rv_playlist;
        RecyclerView rvPlaylist = ViewBindings.findChildViewById(rootView, id);
        if (rvPlaylist == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Only reached after all four lookups; the cast requires the layout's root element to be a
        // LinearLayout.
        return new SheetPlaylistBinding((LinearLayout) rootView, btnClose, tvPlaylist, tvFolder, rvPlaylist);
    }
}
