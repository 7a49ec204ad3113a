/*
 * Serves as one adapter for many unrelated roles: each constructor fixes kind, and target holds
 * the object that role works on. Each interface method casts target to the type it expects and
 * forwards to it. Codec input calls go to a MediaCodec, ad listener events go to ad holders, menu
 * events pass through an OverflowPresenter, and capture options go into a VideoRepository. It also
 * indexes schema migrations by start and end version, encodes objects to JSON from an
 * EncoderConfig, and scans leading ID3 tags in a reusable byte buffer. A method called on an
 * instance built for another role fails at the cast, or with a NullPointerException when target is
 * null.
 */
package app.ads2;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaCodec;
import android.os.Bundle;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBridgeIds;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

import actionmenu.OverflowPresenter;
import bindings.Bindings;
import bindings.ContextBinding;
import bytes.InitState;
import camera.ConfigOption;
import camera.ConfigPriority;
import camera.InputDialog;
import camera.MutableConfig;
import camera.VideoRepository;
import camera2.CaptureOptions;
import camerabase.ConfigBuilder;
import decoder.CryptoData;
import extractor.HeaderParser;
import extractor.PeekableInput;
import framing.FrameFilter;
import app.camera.capture.CaptureConsentHelper;
import inject.InstanceProvider;
import json.EncoderConfig;
import json.JsonEncoderContext;
import media.InputBufferQueue;
import media.ProviderAdapter;
import mediation.AdEventRelay;
import app.ads3.BannerAdHolder;
import app.ads3.PangleBannerAdapter;
import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;
import metadata.TagMetadata;
import models.ProviderPair;
import player.PlayerPanel;
import player.ProgressListener;
import plugin.Feature;
import providers.CachedProvider;
import providers.ContextFactory;
import results.ConstantResult;
import schema.SchemaMigration;
import services.ServiceInstance;
import sync.SyncSource;
import tags.TagDecoder;

public final class AdapterHolder implements InputBufferQueue, BannerAdListener, PAGNativeAdInteractionListener, PAGBannerAdInteractionListener, MenuCallback, Feature, ConfigBuilder, SuccessContinuation, InstanceProvider, ProgressListener {
    /**
     * Fixes the role. The int constructor uses it to build the target, and the ad show, click and
     * dismiss callbacks branch on it, handling 4 apart from every other value.
     */
    public final int kind;
    /**
     * The object the role forwards to; its runtime type differs per role. It is null after the
     * (int, boolean) constructor, and also when the dialog has no quirk.
     */
    public Object target;

    /**
     * Builds a fresh target from kind: 11 gets a new VideoRepository for setCaptureOption, and 15
     * gets an InitState made with 10 for the ten-byte window of peekTagMetadata. Any other value
     * gets an empty LinkedHashMap for addMigration.
     */
    public AdapterHolder(int i) {
        this.kind = i;
        switch (i) {
            case 11:
                this.target = VideoRepository.create();
                return;
            case 15:
                this.target = new InitState(10);
                return;
            default:
                this.target = new LinkedHashMap<>();
                return;
        }
    }

    /**
     * Stores a target built elsewhere as is. Roles such as the codec, the encoder config, the menu
     * presenter and the PangleBannerAdapter get their object only this way.
     */
    public AdapterHolder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Leaves target null, so only methods that never read target, such as the empty queue and
     * listener callbacks, can be used on this instance.
     */
    public AdapterHolder(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Keeps the a field of the AeFpsRangeLegacyQuirk that inputDialog.find returns, or null when
     * find returns null.
     */
    public AdapterHolder(InputDialog inputDialog) {
        this.kind = 16;
        AeFpsRangeLegacyQuirk quirk = (AeFpsRangeLegacyQuirk) inputDialog.find(AeFpsRangeLegacyQuirk.class);
        if (quirk == null) {
            this.target = null;
        } else {
            this.target = quirk.a;
        }
    }

    /**
     * The target is a chain of wrappers. A ContextFactory over the context and the wrapped default
     * binding provider go into a ProviderPair, which is wrapped, handed to a ProviderAdapter made
     * with 13, and wrapped once more.
     */
    public AdapterHolder(Context context) {
        this.kind = 19;
        ContextFactory contextFactory = new ContextFactory(context, false);
        CachedProvider defaults = CachedProvider.wrap(Bindings.defaultProvider);
        new ContextBinding(contextFactory);
        ProviderPair pair = new ProviderPair();
        pair.contextFactory = contextFactory;
        pair.provider = defaults;
        CachedProvider pairProvider = CachedProvider.wrap(pair);
        this.target = CachedProvider.wrap(new ProviderAdapter(pairProvider, 13));
    }

    /**
     * Both ints are ignored; the source is kept under kind 13 for then.
     */
    public AdapterHolder(SyncSource syncSource, int i, int i2) {
        this.kind = 13;
        this.target = syncSource;
    }

    /**
     * The name is not stored; the BannerAdHolder receives the banner listener callbacks below.
     */
    public AdapterHolder(String name, BannerAdHolder bannerAdHolder) {
        this.kind = 3;
        this.target = bannerAdHolder;
    }

    private void doNothing() {
    }

    /**
     * When a sub-menu closes, its parent's root menu is closed first with false. The presenter's
     * callback, when set, then gets the original close with the same arguments.
     */
    @Override // MenuCallback
    public final void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.rootMenu().close(false);
        }
        MenuCallback callback = ((OverflowPresenter) this.target).callback;
        if (callback != null) {
            callback.onMenuClosed(menu, allMenusAreClosing);
        }
    }

    @Override // InputBufferQueue
    public final void enqueueSecureBuffer(int index, CryptoData cryptoData, long presentationTimeUs, int flags) {
        // The codec gets the platform CryptoInfo carried by cryptoData, and the data is always
        // taken from offset 0 of the input buffer.
        MediaCodec.CryptoInfo info = cryptoData.platformInfo;
        ((MediaCodec) this.target).queueSecureInputBuffer(index, 0, info, presentationTimeUs, flags);
    }

    @Override // InputBufferQueue
    public final void applyParameters(Bundle bundle) {
        ((MediaCodec) this.target).setParameters(bundle);
    }

    /**
     * Ignored, like onLeaveApp and showFullScreen: the banner holder gets no call for these
     * events.
     */
    @Override // com.mbridge.msdk.out.BannerAdListener
    public final void closeFullScreen(MBridgeIds mBridgeIds) {
    }

    /**
     * Reorders the arguments into the MediaCodec form (index, offset, size, time, flags). For
     * example, enqueueBuffer(2, 512, 0, 1000) queues 512 bytes from the start of buffer 2 at 1000
     * µs.
     */
    @Override // InputBufferQueue
    public final void enqueueBuffer(int index, int size, int flags, long presentationTimeUs) {
        ((MediaCodec) this.target).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /**
     * Each enqueue goes straight to the codec and nothing is held here, so there is nothing to
     * wait for.
     */
    @Override // InputBufferQueue
    public final void awaitQueued() {
    }

    /**
     * Indexes migrations two levels deep: by start version, then by end version in a TreeMap, so
     * ends stay sorted while starts keep their first-added order. Example: adding 1→3, then 1→2,
     * then a second 1→3 gives {1: {2: m12, 3: the second 1→3}}.
     */
    public final void addMigration(SchemaMigration migration) {
        int start = migration.startVersion;
        LinkedHashMap migrations = (LinkedHashMap) this.target;
        Integer startKey = start;
        Object existing = migrations.get(startKey);
        if (existing == null) {
            existing = new TreeMap<>();
            migrations.put(startKey, existing);
        }
        TreeMap byEnd = (TreeMap) existing;
        int end = migration.endVersion;
        if (byEnd.containsKey(end)) {
            // a migration for the same versions is replaced
            Objects.toString(byEnd.get(Integer.valueOf(end)));
            migration.toString();
        }
        byEnd.put(end, migration);
    }

    /**
     * There is no queue of its own to clear, and the codec itself is not flushed by this call.
     */
    @Override // InputBufferQueue
    public final void flush() {
    }

    /**
     * Each call builds a new JsonEncoderContext over its own StringWriter, using the shared
     * config's encoders and ignoreNulls flag. The finish and flush calls run before the text is
     * read.
     */
    public final String encode(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            EncoderConfig config = (EncoderConfig) this.target;
            JsonEncoderContext context = new JsonEncoderContext(stringWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
            context.add(obj);
            context.finish();
            context.jsonWriter.flush();
        } catch (IOException ignored) {
        }
        // After an IOException, whatever was written before the failure is returned, which may be
        // partial or empty.
        return stringWriter.toString();
    }

    @Override // ConfigBuilder
    public final MutableConfig mutableConfig() {
        throw new NullPointerException();
    }

    /**
     * Peeks past leading ID3 tags, decoding the first one, and leaves the peek position
     * just after the tags.
     */
    public final TagMetadata peekTagMetadata(PeekableInput input, FrameFilter frameFilter, int maxAttempts) throws IOException {
        // Stays null until the first tag is decoded; every later tag is skipped without being
        // decoded.
        TagMetadata metadata = null;
        // Counts the bytes from the scan start to the end of the last tag found, including bytes
        // slid over before a tag. Every return leaves the peek position here.
        int peekedBytes = 0;
        // Each outer pass looks for one more tag right after the previous one, starting again with
        // a fresh ten-byte window.
        while (true) {
            int attempt = 0;
            while (true) {
                // The window is the ten bytes from data[attempt % 10], in a buffer grown to 20.
                // After the first attempt, each attempt peeks one byte onto the window's end,
                // sliding it by one. Example: attempt 3 reads data[3..13), with its new byte in
                // data[12].
                int offset = attempt % 10;
                int end = offset + 10;
                InitState buffer = (InitState) this.target;
                // Every tenth attempt the window would pass byte 20. Its last nine bytes therefore
                // move to data[0..9), and the new byte goes to data[9]. Example: attempt 10
                // continues the window data[9..19) of attempt 9.
                if (offset == 0 && attempt != 0) {
                    byte[] data = buffer.data;
                    System.arraycopy(data, 10, data, 0, 9);
                }
                int length;
                if (attempt == 0) {
                    length = 10;
                } else {
                    length = 1;
                }
                try {
                    input.peekFully(buffer.data, end - length, length, false);
                } catch (EOFException e) {
                    // At end of input, the peek is rewound and advanced to just after the tags
                    // found so far, and any metadata already decoded is returned.
                    input.peekPosition = 0;
                    input.advancePeek(peekedBytes, false);
                    return metadata;
                }
                buffer.setPosition(offset);
                buffer.setLimit(end);
                if (buffer.bytesLeft() < 3) {
                    throw new IndexOutOfBoundsException("position=" + buffer.position + ", limit=" + buffer.limit);
                }
                int signature = buffer.readUnsignedInt24();
                // Reading the signature moved position by three. Stepping back puts it at the
                // window start for the header or sync-word read, and start keeps that index.
                int start = buffer.position -= 3;
                // "ID3"
                if (signature == 4801587) {
                    // Skips the six header bytes before the size field, so readSynchSafeInt reads
                    // bytes 6 to 9. The ten header bytes are then added, so a size of 100 gives
                    // totalSize 110.
                    buffer.skipBytes(6);
                    int tagSize = buffer.readSynchSafeInt();
                    int totalSize = tagSize + 10;
                    // Only the first tag is decoded. Its ten header bytes come from the window and
                    // the body is peeked right after them, so TagDecoder gets the whole tag.
                    if (metadata == null) {
                        byte[] tag = new byte[totalSize];
                        System.arraycopy(buffer.data, start, tag, 0, 10);
                        input.peekFully(tag, 10, tagSize, false);
                        metadata = new TagDecoder(frameFilter).decode(totalSize, tag);
                    } else {
                        input.advancePeek(tagSize, false);
                    }
                    // attempt equals the number of bytes slid over before this tag, so they are
                    // counted too. Example: a 110-byte tag found at attempt 2 adds 112.
                    peekedBytes += attempt + totalSize;
                    break;
                }
                // A window that neither starts a tag nor gives a frame size (-1) slides by one
                // byte, at most maxAttempts times. The first miss grows the buffer to 20 to make
                // room.
                if (HeaderParser.frameSize(buffer.readSyncWord()) == -1) {
                    if (attempt == 0) {
                        buffer.ensureCapacity(20);
                    }
                    if (++attempt <= maxAttempts) {
                        continue;
                    }
                }
                // The scan ends on a frame header or when attempts run out. The peek is then
                // rewound and advanced by peekedBytes, so it rests after the last tag rather than
                // at the frame. With maxAttempts 0, only the first window of each pass is checked.
                input.peekPosition = 0;
                input.advancePeek(peekedBytes, false);
                return metadata;
            }
        }
    }

    /**
     * Returns false for the presenter's own menu. Any other menu is treated as a sub-menu and
     * passed to the presenter's callback, whose answer is returned, or false when there is no
     * callback.
     */
    @Override // MenuCallback
    public final boolean onSubMenuOpened(MenuModel menu) {
        OverflowPresenter presenter = (OverflowPresenter) this.target;
        MenuModel ownMenu = presenter.menu;
        if (menu == ownMenu) {
            return false;
        }
        // the opened menu has to be a sub-menu with an item
        ((SubMenuModel) menu).item.getClass();
        MenuCallback callback = presenter.callback;
        if (callback != null) {
            return callback.onSubMenuOpened(menu);
        }
        return false;
    }

    /**
     * Turns the capture-request key into a ConfigOption and stores the value for it in the
     * VideoRepository target at REQUIRED priority.
     */
    public final void setCaptureOption(CaptureRequest.Key key, Object value) {
        ConfigPriority priority = ConfigPriority.REQUIRED;
        ConfigOption option = CaptureOptions.createOption(key);
        ((VideoRepository) this.target).insertOption(option, priority, value);
    }

    /**
     * Delegates to the wrapped InstanceProvider and turns a null result into a
     * NullPointerException.
     */
    @Override // InstanceProvider
    public final Object provide() {
        ServiceInstance instance = (ServiceInstance) ((InstanceProvider) this.target).provide();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return instance;
    }

    /**
     * Kind 4 sends the click to the AdEventRelay held by the CaptureConsentHelper target, skipping
     * it when that is null. Any other kind treats target as a PangleBannerAdapter.
     */
    @Override // com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener, com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
    public final void onAdClicked() {
        switch (this.kind) {
            case 4: {
                CaptureConsentHelper captureConsentHelper = (CaptureConsentHelper) this.target;
                ConstantResult constantResult = (AdEventRelay) captureConsentHelper.target;
                if (constantResult != null) {
                    constantResult.onClicked();
                }
                return;
            }
            default:
                ((PangleBannerAdapter) this.target).onClicked();
                return;
        }
    }

    /**
     * Kind 4 drops dismissals; any other kind reports a close with 0.
     */
    @Override // com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener, com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
    public final void onAdDismissed() {
        switch (this.kind) {
            case 4:
                return;
            default:
                ((PangleBannerAdapter) this.target).onClosed(0);
                return;
        }
    }

    /**
     * Each branch reports an impression only while its flag is true, and clears the flag first.
     * Repeated show callbacks therefore give one impression until the flag is set again.
     */
    @Override // com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener, com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
    public final void onAdShowed() {
        switch (this.kind) {
            case 4: {
                CaptureConsentHelper captureConsentHelper = (CaptureConsentHelper) this.target;
                if (captureConsentHelper.active) {
                    captureConsentHelper.active = false;
                    ConstantResult constantResult = (AdEventRelay) captureConsentHelper.target;
                    if (constantResult != null) {
                        constantResult.onImpression();
                    }
                }
                return;
            }
            default: {
                PangleBannerAdapter pangleBannerAdapter = (PangleBannerAdapter) this.target;
                if (pangleBannerAdapter.bannerShown) {
                    pangleBannerAdapter.bannerShown = false;
                    pangleBannerAdapter.onImpression();
                }
                return;
            }
        }
    }

    /**
     * This and the other forwarding banner callbacks pass to the BannerAdHolder target and do not
     * read the ids argument.
     */
    @Override // com.mbridge.msdk.out.BannerAdListener
    public final void onClick(MBridgeIds mBridgeIds) {
        ((BannerAdHolder) this.target).onClicked();
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public final void onCloseBanner(MBridgeIds mBridgeIds) {
        ((BannerAdHolder) this.target).onClosed(0);
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public final void onLeaveApp(MBridgeIds mBridgeIds) {
    }

    /**
     * The failure callback carries only a message, which is passed on with the code -1.
     */
    @Override // com.mbridge.msdk.out.BannerAdListener
    public final void onLoadFailed(MBridgeIds mBridgeIds, String str) {
        ((BannerAdHolder) this.target).onLoadFailed(-1, str);
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public final void onLoadSuccessed(MBridgeIds mBridgeIds) {
        ((BannerAdHolder) this.target).onLoaded();
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public final void onLogImpression(MBridgeIds mBridgeIds) {
        ((BannerAdHolder) this.target).onImpression();
    }

    @Override // com.mbridge.msdk.out.BannerAdListener
    public final void showFullScreen(MBridgeIds mBridgeIds) {
    }

    @Override // InputBufferQueue
    public final void shutdown() {
    }

    @Override // InputBufferQueue
    public final void start() {
    }

    /**
     * Passes progress on to the PlayerPanel's own listener; a null listener throws a
     * NullPointerException.
     */
    @Override // ProgressListener
    public final void onProgress(float f) {
        ((PlayerPanel) this.target).progressListener.onProgress(f);
    }

    /**
     * Resolves at once with the incoming list unchanged. The getClass call throws a
     * NullPointerException when no SyncSource is held.
     */
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        List list = (List) obj;
        ((SyncSource) this.target).getClass();
        return Tasks.forResult(list);
    }
}
