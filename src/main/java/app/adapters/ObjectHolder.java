/*
 * Multipurpose holder: the constructor that ran fixes what primary and secondary contain, and each
 * method casts those two fields as its matching constructor set them. The int-kind constructor's
 * default branch builds a grouped linked map. In that map, primary is the sentinel head of a
 * circular doubly linked list of GroupEntry groups and secondary is a HashMap from PoolKey to
 * group. addToGroup, removeLastEntry, pollLast and toString maintain these two fields together.
 * Other pairings back request building, lazy wifi locking, extractor creation, billing event
 * logging, payload and ad-load callbacks, constraint-set parsing and surface-texture release.
 */
package app.adapters;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.util.SparseArray;
import android.util.Xml;

import app.billing.BitmapUtils;
import app.ads3.DownloadListener;
import app.ads3.MBridgeAppOpenAdapter;
import app.browser.util.StateEvent;
import app.browser.util.SurfaceResult;
import app.camera.capture.CaptureConsentHelper;
import app.download2.DownloadUtils;
import app.push.TaskCallbackHandler;
import app.search.HistoryQuery;

import backends.BackendRegistry;

import camera.CameraSession;

import com.peldevo.web.smart.browser.db.BrowserDB_Impl;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgu;
import com.google.android.gms.internal.play_billing.zzhd;
import com.google.android.gms.internal.play_billing.zzhe;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.tradplus.ads.mgr.PayloadListener;

import compat.ImageDecoderCompat;

import constraint.ConstraintEntry;
import constraint.ConstraintTable;
import constraint.CustomAttributes;

import continuations.ResultCallback;

import decoder.HeaderListener;

import encoding.PayloadEncoding;

import extractor.ContainerExtractor;

import futures.DisposeListener;

import handlers.ResultHandler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import logging.PlayerLog;

import app.view.ViewUtils;

import options.DecodeOptions;

import org.xmlpull.v1.XmlPullParserException;

import parsing.ResponseParser;

import playlist.MainPlaylist;
import playlist.MediaPlaylist;
import playlist.PlaylistParser;
import playlist.PlaylistParserFactory;

import pool.GroupEntry;
import pool.PoolKey;

import preview.SurfaceTextureCallback;
import preview.TexturePreview;

import request.RequestSpec;

import resource.AnimatedResource;

import runtime.Result;
import runtime.ResultCompanion;

import transformers.EventTransformer;

import transport.TransportHub;

public final class ObjectHolder implements DisposeListener, PlaylistParserFactory, MBSplashLoadListener, PayloadListener, ResultHandler {
    /**
     * Set by each constructor and read only by toString, which prints the grouped map for kind 1;
     * other methods rely on the caller having used the matching constructor.
     */
    public final int kind;
    /**
     * Its content depends on the constructor: for example a Rect, a HashMap, a Context, a texture
     * or the sentinel head of the grouped map.
     */
    public Object primary;
    /**
     * Companion to primary; several methods fill it lazily, so null here usually means not yet
     * created.
     */
    public Object secondary;

    public ObjectHolder(int kind) {
        this.kind = kind;
        // Kinds 2, 5, 7 and 9 get dedicated contents; every other kind, including 1, gets the
        // grouped linked map.
        switch (kind) {
            case 9:
                break;
            case 2:
                // The data stream writes into this buffer, which starts at 512 bytes, so bytes
                // written through secondary are read back from primary.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream(512);
                this.primary = bytes;
                this.secondary = new DataOutputStream(bytes);
                break;
            case 7:
                // Source map for unmodifiableMap, which later copies it into secondary.
                this.primary = new HashMap();
                break;
            case 5:
                this.primary = new Rect();
                this.secondary = new Rect();
                break;
            default:
                // primary becomes the sentinel head that marks both the start and the end of the
                // group list; secondary indexes the groups by key.
                this.primary = new GroupEntry(null);
                this.secondary = new HashMap();
                break;
        }
    }

    /**
     * Used where the caller supplies both contents; methods such as onLoadFailed, createSource and
     * parseConstraintSet expect the types they cast to.
     */
    public ObjectHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public ObjectHolder(BrowserDB_Impl db) {
        this.kind = 0;
        this.primary = db;
        // findById queries the database held in primary.
        this.secondary = new RecordDao(7);
    }

    /**
     * primary is the once-only guard and secondary the continuation that onPayloadResult resumes.
     */
    public ObjectHolder(AtomicBoolean callback, String url, String userAgent, ResultCallback headers) {
        this.kind = 12;
        this.primary = callback;
        this.secondary = headers;
    }

    /**
     * While secondary is null, buildRequest pairs this string with an empty header map.
     */
    public ObjectHolder(String headers) {
        this.kind = 13;
        this.secondary = null;
        this.primary = headers;
    }

    public ObjectHolder(Context context, zzgu clientInfo) {
        this.kind = 14;
        CaptureConsentHelper helper = new CaptureConsentHelper();
        // A failure while obtaining the transport, errors included, is caught so it does not
        // escape construction; the helper is then flagged active instead of receiving a transport.
        try {
            TransportHub.initialize(context);
            helper.transport = TransportHub.getInstance().forBackend(BackendRegistry.defaultBackend)
                    .getTransport("PLAY_BILLING_LIBRARY", new PayloadEncoding("proto"), new EventTransformer());
        } catch (Throwable error) {
            helper.active = true;
        }
        // Both billing log methods read primary as client info and secondary as this helper.
        this.secondary = helper;
        this.primary = clientInfo;
    }

    public ObjectHolder(CameraSession observer) {
        this.kind = 15;
        this.primary = observer;
        androidx.lifecycle.G_2 liveData = new androidx.lifecycle.G_2();
        this.secondary = liveData;
        liveData.l(new StateEvent(5, null));
    }

    public ObjectHolder(TaskCallbackHandler callback) {
        this.kind = 16;
        this.primary = callback;
        // The flag starts false and is set once a ClassNotFoundException shows the extractor class
        // is absent.
        this.secondary = new AtomicBoolean(false);
    }

    public ObjectHolder(SurfaceTextureCallback executor, SurfaceTexture texture) {
        this.kind = 4;
        // onSuccess releases this texture and, through the callback in secondary, reaches the
        // preview whose release completer it clears.
        this.secondary = executor;
        this.primary = texture;
    }

    public ObjectHolder(Context context) {
        this.kind = 6;
        // secondary stays null until updateWifiLock creates the lock.
        this.primary = context;
    }

    /**
     * Decodes through ImageDecoderCompat with a header listener that carries the requested size
     * and options; only an animated result is wrapped and returned, and anything else becomes an
     * IOException naming the drawable.
     */
    public static AnimatedResource decodeAnimatedDrawable(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        Drawable drawable = ImageDecoderCompat.decodeDrawable(source, new HeaderListener(width, height, options));
        if (ImageDecoderCompat.isAnimated(drawable)) {
            return new AnimatedResource(ImageDecoderCompat.asAnimated(drawable), 2);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }

    public RequestSpec buildRequest() {
        Map<String, String> map;
        // A null header map yields the shared empty map; otherwise the copy means later changes to
        // the source HashMap do not reach the request.
        if (this.secondary == null) {
            map = Collections.emptyMap();
        } else {
            map = Collections.unmodifiableMap(new HashMap((HashMap) this.secondary));
        }
        return new RequestSpec((String) this.primary, map);
    }

    /**
     * Looks up the group for key and creates and indexes it if it is absent; an existing group
     * makes the caller's key surplus, so that key is released. The group is then placed right
     * after the head, and its newest value is removed and returned, or null when it has none. A
     * miss therefore still leaves an empty group linked in.
     */
    public Object removeLastEntry(PoolKey key) {
        HashMap map = (HashMap) this.secondary;
        GroupEntry entry = (GroupEntry) map.get(key);
        if (entry == null) {
            entry = new GroupEntry(key);
            map.put(key, entry);
        } else {
            key.release();
        }
        // unlink the entry and move it right after the head
        GroupEntry previous = entry.prev;
        previous.next = entry.next;
        entry.next.prev = previous;
        // Sitting right after head puts this group farthest from where pollLast starts, since
        // pollLast walks backward from head.prev.
        entry.prev = (GroupEntry) this.primary;
        entry.next = entry.prev.next;
        entry.next.prev = entry;
        entry.prev.next = entry;
        int size = 0;
        ArrayList<Object> list = entry.values;
        if (list != null) {
            size = list.size();
        }
        Object last = null;
        if (size > 0) {
            // Values behave as a stack: the most recently added one comes out first.
            last = entry.values.remove(size - 1);
        }
        return last;
    }

    /**
     * The lookup runs under the flag's monitor, so concurrent callers agree on whether the class
     * is missing, while instantiation happens outside the lock. The method returns null when the
     * class is absent on this or any earlier call, and wraps other lookup or construction failures
     * in unchecked exceptions.
     */
    public ContainerExtractor newExtractor(Object... constructorParams) {
        Constructor constructor;
        synchronized (this.secondary) {
            boolean failed = ((AtomicBoolean) this.secondary).get();
            constructor = null;
            if (!failed) {
                try {
                    constructor = ((TaskCallbackHandler) this.primary).getExtractorConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // A null constructor means the extension is unavailable, which the caller receives as a
        // null extractor.
        if (constructor == null) {
            return null;
        }
        try {
            return (ContainerExtractor) constructor.newInstance(constructorParams);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }

    /**
     * Builds the immutable copy of primary on the first call and caches it in secondary;
     * synchronization keeps two threads from building separate copies, and entries added to
     * primary afterwards are not seen.
     */
    public synchronized Map unmodifiableMap() {
        if (this.secondary == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap((HashMap) this.primary));
        }
        return (Map) this.secondary;
    }

    /**
     * Scans the parser's attributes for the first one named id and resolves it to an integer. It
     * then parses the following elements into one ConstraintTable and stores that table in
     * secondary's SparseArray under the id before stopping. With no id attribute, nothing is
     * parsed or stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser) {
        ConstraintTable set = new ConstraintTable();
        int attributeCount = parser.getAttributeCount();
        int i = 0;
        while (i < attributeCount) {
            String attributeName = parser.getAttributeName(i);
            String attributeValue = parser.getAttributeValue(i);
            if (attributeName == null || attributeValue == null || !"id".equals(attributeName)) {
                i++;
                continue;
            }
            int id;
            // A reference such as "@id/header" is resolved by looking up the name after the first
            // slash among the package's id resources.
            if (attributeValue.contains("/")) {
                String substring = attributeValue.substring(attributeValue.indexOf(47) + 1);
                id = context.getResources().getIdentifier(substring, "id", context.getPackageName());
            } else {
                id = -1;
            }
            // A value without a slash is read as a number after its first character, so "@42"
            // gives 42.
            if (id == -1 && attributeValue.length() > 1) {
                id = Integer.parseInt(attributeValue.substring(1));
            }
            try {
                int eventType = parser.getEventType();
                ConstraintEntry current = null;
                // Walks XmlPullParser events until END_DOCUMENT (1). START_DOCUMENT (0) only reads
                // the name, START_TAG (2) opens or fills a constraint, and END_TAG (3) may close
                // it.
                for (; eventType != 1; eventType = parser.next()) {
                    if (eventType != 0) {
                        // Starts at 3, so a Barrier tag, which the name switch leaves unchanged,
                        // reads a constraint and marks it with helper type 1.
                        int tagKind = 3;
                        if (eventType != 2) {
                            if (eventType == 3) {
                                String endName = parser.getName().toLowerCase(Locale.ROOT);
                                int endKind;
                                switch (endName) {
                                    case "guideline":
                                        endKind = 3;
                                        break;
                                    case "constraint":
                                        endKind = 1;
                                        break;
                                    case "constraintoverride":
                                        endKind = 2;
                                        break;
                                    case "constraintset":
                                        endKind = 0;
                                        break;
                                    default:
                                        endKind = -1;
                                        break;
                                }
                                // the end of the constraint set stops parsing
                                if (endKind == 0) {
                                    break;
                                }
                                // Closing a constraint, override or guideline stores the current
                                // entry under its view id and clears it, so later child tags need
                                // a new opening tag.
                                if (endKind == 1 || endKind == 2 || endKind == 3) {
                                    set.constraints.put(current.viewId, current);
                                    current = null;
                                }
                            }
                        } else {
                            String name = parser.getName();
                            switch (name) {
                                case "Layout":
                                    tagKind = 6;
                                    break;
                                case "Motion":
                                    tagKind = 7;
                                    break;
                                case "ConstraintOverride":
                                    tagKind = 1;
                                    break;
                                case "PropertySet":
                                    tagKind = 4;
                                    break;
                                case "Transform":
                                    tagKind = 5;
                                    break;
                                case "Guideline":
                                    tagKind = 2;
                                    break;
                                case "CustomMethod":
                                    tagKind = 9;
                                    break;
                                case "Barrier":
                                    break;
                                case "CustomAttribute":
                                    tagKind = 8;
                                    break;
                                case "Constraint":
                                    tagKind = 0;
                                    break;
                                default:
                                    tagKind = -1;
                                    break;
                            }
                            // Override tags pass true to readConstraint, while plain constraints,
                            // guidelines and barriers pass false.
                            switch (tagKind) {
                                case 0:
                                    current = ConstraintTable.readConstraint(context, Xml.asAttributeSet(parser), false);
                                    break;
                                case 1:
                                    current = ConstraintTable.readConstraint(context, Xml.asAttributeSet(parser), true);
                                    break;
                                case 2:
                                    current = ConstraintTable.readConstraint(context, Xml.asAttributeSet(parser), false);
                                    current.layout.isGuideline = true;
                                    break;
                                case 3:
                                    current = ConstraintTable.readConstraint(context, Xml.asAttributeSet(parser), false);
                                    current.layout.helperType = 1;
                                    break;
                                case 4:
                                    // Child tags such as PropertySet only apply inside an open
                                    // constraint, so a null current is reported with the parser's
                                    // line number.
                                    if (current == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    current.propertySet.fill(context, Xml.asAttributeSet(parser));
                                    break;
                                case 5:
                                    if (current == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    current.transform.fill(context, Xml.asAttributeSet(parser));
                                    break;
                                case 6:
                                    if (current == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    current.layout.fill(context, Xml.asAttributeSet(parser));
                                    break;
                                case 7:
                                    if (current == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    current.motion.fill(context, Xml.asAttributeSet(parser));
                                    break;
                                case 8:
                                // Custom attributes and custom methods share one parser that adds
                                // into the entry's customAttributes.
                                case 9:
                                    if (current == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    CustomAttributes.parse(context, parser, current.customAttributes);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        parser.getName();
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // a parse failure keeps what was read so far
            }
            ((SparseArray) this.secondary).put(id, set);
            // Only the first id attribute is handled; the attribute loop ends here.
            break;
        }
    }

    /**
     * Appends object to key's group, creating the group at the tail, just before head, when it is
     * missing. A key that already has a group is released because the stored key stays in use.
     * Values stack, so removeLastEntry and pollLast return the most recently added one first.
     */
    public void addToGroup(PoolKey key, Object object) {
        HashMap map = (HashMap) this.secondary;
        GroupEntry entry = (GroupEntry) map.get(key);
        if (entry == null) {
            entry = new GroupEntry(key);
            entry.prev = entry;
            GroupEntry head = (GroupEntry) this.primary;
            // Links the new group between the old tail and head: with head -> A -> head, adding B
            // gives head -> A -> B -> head.
            entry.prev = head.prev;
            entry.next = head;
            head.prev = entry;
            entry.prev.next = entry;
            // The caller's key is now the stored one and is kept, not released.
            map.put(key, entry);
        } else {
            key.release();
        }
        if (entry.values == null) {
            entry.values = new ArrayList<>();
        }
        entry.values.add(object);
    }

    /**
     * Runs a HistoryQuery for id through Room's blocking helper against the database in primary
     * and casts the result to LongPair.
     */
    public LongPair findById(long id) {
        HistoryQuery query = new HistoryQuery(id, 7);
        BrowserDB_Impl db = (BrowserDB_Impl) this.primary;
        return (LongPair) androidx.room.util.DBUtil.performBlocking(db, true, false, query);
    }

    /**
     * Takes a value from the group nearest the tail and walks toward head. Each group found empty
     * on the way is unlinked, dropped from the index and has its key released, so stale groups are
     * purged as it goes. Returns null once it reaches head, meaning every group was empty.
     */
    public Object pollLast() {
        GroupEntry head = (GroupEntry) this.primary;
        GroupEntry last = head.prev;
        while (true) {
            if (!last.equals(head)) {
                Object object = null;
                int size = 0;
                ArrayList<Object> list = last.values;
                if (list != null) {
                    size = list.size();
                }
                if (size > 0) {
                    object = last.values.remove(size - 1);
                }
                if (object == null) {
                    GroupEntry previous = last.prev;
                    previous.next = last.next;
                    last.next.prev = previous;
                    ((HashMap) this.secondary).remove(last.key);
                    last.key.release();
                    // The unlinked group keeps its own prev pointer, so stepping through it still
                    // reaches the next candidate.
                    last = last.prev;
                } else {
                    return object;
                }
            } else {
                return null;
            }
        }
    }

    @Override
    public void isSupportZoomOut(MBridgeIds ids, boolean supported) {}

    @Override
    public ResponseParser createSource() {
        // Pairs a factory from the DownloadUtils in primary with the list in secondary.
        return new ListDao(((DownloadUtils) this.primary).createDataSourceFactory(), (List) this.secondary, false);
    }

    /**
     * The lock is created lazily on the first call that asks for locking and is kept in secondary.
     * Once it exists, it is acquired only when locking is wanted and playback is effective, and
     * released otherwise.
     */
    public void updateWifiLock(boolean isWifiLocked, boolean hasEffectivePlayback) {
        if (isWifiLocked && this.secondary == null) {
            Context context = (Context) this.primary;
            // Without the permission, or without a WifiManager, the method returns with no lock,
            // and creation is tried again on the next locking request because secondary is still
            // null.
            if (context.checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                PlayerLog.warn("WAKE_LOCK permission not granted, can't acquire wake lock for playback");
                return;
            }
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            if (wm == null) {
                PlayerLog.warn("WifiManager is null, therefore not creating the WifiLock.");
                return;
            } else {
                // With reference counting off, repeated acquire calls are undone by a single
                // release.
                WifiManager.WifiLock createWifiLock = wm.createWifiLock(3, "ExoPlayer:WifiLockManager");
                this.secondary = createWifiLock;
                createWifiLock.setReferenceCounted(false);
            }
        }

        WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) this.secondary;
        if (wifiLock == null) {
            return;
        }
        // Acquiring needs both flags; a call with either one false releases, so the lock follows
        // the latest state.
        if (isWifiLocked && hasEffectivePlayback) {
            wifiLock.acquire();
        } else {
            wifiLock.release();
        }
    }

    public void putAnnotation(Annotation annotation) {
        // The map is created on first use, and a later annotation of the same type replaces the
        // earlier one.
        if (this.secondary == null) {
            this.secondary = new HashMap();
        }
        ((HashMap) this.secondary).put(annotation.annotationType(), annotation);
    }

    /**
     * A null event is ignored; any failure while building or sending is caught and logged under
     * BillingLogger, so nothing propagates to the caller.
     */
    public void logBillingEvent(zzga event) {
        if (event != null) {
            try {
                zzhd builder = zzhe.zzy();
                builder.zzn((zzgu) this.primary);
                builder.zzl(event);
                CaptureConsentHelper helper = (CaptureConsentHelper) this.secondary;
                helper.logEvent((zzhe) builder.zzf());
            } catch (Throwable t) {
                zzb.zzl("BillingLogger", "Unable to log.", t);
            }
        }
    }

    /**
     * Same flow as logBillingEvent, except the event is added with zzm instead of zzl.
     */
    public void logBillingDetailEvent(zzge event) {
        if (event != null) {
            try {
                zzhd builder = zzhe.zzy();
                builder.zzn((zzgu) this.primary);
                builder.zzm(event);
                CaptureConsentHelper helper = (CaptureConsentHelper) this.secondary;
                helper.logEvent((zzhe) builder.zzf());
            } catch (Throwable t) {
                zzb.zzl("BillingLogger", "Unable to log.", t);
            }
        }
    }

    @Override
    public void onFailure(Throwable th) {
        // A failed release future is rethrown unchecked with the cause attached.
        throw new IllegalStateException("SurfaceReleaseFuture did not complete nicely.", th);
    }

    @Override
    public ResponseParser createSource(MainPlaylist mainPlaylist, MediaPlaylist mediaPlaylist) {
        // The two playlists are combined into one parser and paired with the list in secondary.
        PlaylistParser dataSource = new PlaylistParser(mainPlaylist, mediaPlaylist);
        return new ListDao(dataSource, (List) this.secondary, false);
    }

    /**
     * When both exist, removes the unit id in primary from the cached session's loaded set. It
     * then reports code -1 to the adapter in secondary with a message such as "msg : timeout |
     * reqType : 2".
     */
    @Override
    public void onLoadFailed(MBridgeIds ids, String msg, int reqType) {
        DownloadListener listener;
        String unitId = (String) this.primary;
        if (unitId != null && (listener = BitmapUtils.getCachedSession()) != null) {
            listener.loadedUnitIds.remove(unitId);
        }
        String message = "msg : " + msg + " | reqType : " + reqType;
        ((MBridgeAppOpenAdapter) this.secondary).onAdFailed(-1, message);
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids, int reqType) {
        DownloadListener listener;
        String unitId = (String) this.primary;
        if (unitId != null && (listener = BitmapUtils.getCachedSession()) != null) {
            listener.loadedUnitIds.add(unitId);
        }
        ((MBridgeAppOpenAdapter) this.secondary).onAdLoaded();
    }

    @Override
    public void onPayloadResult(String str, int i) {
        // getAndSet lets only the first result count; later calls see true and do nothing.
        boolean getAndSet = ((AtomicBoolean) this.primary).getAndSet(true);
        ResultCallback callback = (ResultCallback) this.secondary;
        if (!getAndSet) {
            // Resumes with the string only for code 0 and a non-empty value: ("abc", 0) gives
            // "abc", while ("abc", 1) or ("", 0) gives null.
            if (i == 0 && str != null && str.length() != 0) {
                ResultCompanion companion = Result.companion;
                callback.resume(str);
            } else {
                ResultCompanion companion = Result.companion;
                callback.resume(null);
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public String toString() {
        // Only kind 1 prints the grouped map, from head.next around to head: two groups holding 2
        // and 0 values print "GroupedLinkedMap( {a:2}, {b:0} )". The trailing ", " is deleted, and
        // an empty map prints "GroupedLinkedMap(  )".
        switch (this.kind) {
            case 1:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                GroupEntry head = (GroupEntry) this.primary;
                GroupEntry current = head.next;
                boolean hasItems = false;
                while (!current.equals(head)) {
                    hasItems = true;
                    sb.append('{');
                    sb.append(current.key);
                    sb.append(':');
                    ArrayList<Object> list = current.values;
                    sb.append(list != null ? list.size() : 0);
                    sb.append("}, ");
                    current = current.next;
                }
                if (hasItems) {
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public void onSuccess(Object result) {
        com.bumptech.glide.c_2.o(((SurfaceResult) result).code != 3,
                "Unexpected result from SurfaceRequest. Surface was provided twice.");
        ViewUtils.isLoggable(3, "TextureViewImpl");
        ((SurfaceTexture) this.primary).release();
        TexturePreview preview = ((SurfaceTextureCallback) this.secondary).view;
        if (preview.releaseCompleter != null) {
            preview.releaseCompleter = null;
        }
    }
}
