/*
 * Stand-in for com.media.ffmpeg.FFMpegCmd, a JNI wrapper around FFmpeg that ships as a native library and
 * cannot be had here. It does the one command its caller (app.download.VideoMerger) runs:
 * "ffmpeg -allowed_extensions ALL -i <local playlist> -c copy <output>", by joining the playlist's media
 * segments (and its EXT-X-MAP init segment) into the output file, in playlist order. MPEG-TS segments join
 * into one valid transport stream; the stand-in does not rewrite the stream into an MP4 container, so the
 * output keeps the segments' container whatever its name says.
 */
package com.media.ffmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FFMpegCmd {
    private static final Pattern MAP_URI = Pattern.compile("#EXT-X-MAP:.*URI=\"([^\"]+)\"");

    private FFMpegCmd() {
    }

    /** Runs the command; 0 on success, 1 on a command it does not know or a file it cannot read or write. */
    public static int exec(int argc, String[] argv) {
        String input = null;
        boolean copy = false;
        for (int i = 1; i < argc - 1; i++) {
            if ("-i".equals(argv[i])) {
                input = argv[i + 1];
            } else if ("-c".equals(argv[i]) && "copy".equals(argv[i + 1])) {
                copy = true;
            }
        }
        String output = argc > 1 ? argv[argc - 1] : null;
        if (input == null || output == null || output.isEmpty() || !copy) {
            return 1;
        }
        File playlist = new File(input);
        File target = new File(output);
        try {
            List<File> parts = segments(playlist);
            if (parts.isEmpty()) {
                return 1;
            }
            byte[] buffer = new byte[64 * 1024];
            try (OutputStream out = new FileOutputStream(target)) {
                for (File part : parts) {
                    try (InputStream in = new FileInputStream(part)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            return 0;
        } catch (IOException e) {
            target.delete();
            return 1;
        }
    }

    private static List<File> segments(File playlist) throws IOException {
        List<File> parts = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(playlist))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("#")) {
                    Matcher map = MAP_URI.matcher(line);
                    if (map.find()) {
                        parts.add(resolve(playlist, map.group(1)));
                    }
                    continue;
                }
                parts.add(resolve(playlist, line));
            }
        }
        return parts;
    }

    private static File resolve(File playlist, String uri) throws IOException {
        File file = uri.startsWith("file:") ? new File(URI.create(uri)) : new File(uri);
        if (!file.isAbsolute()) {
            file = new File(playlist.getParentFile(), uri);
        }
        if (!file.isFile()) {
            throw new IOException("missing segment " + file);
        }
        return file;
    }
}
