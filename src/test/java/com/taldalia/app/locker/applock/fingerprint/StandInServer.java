package com.taldalia.app.locker.applock.fingerprint;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-in server (stubs/server/standin_server.py) on a free port with its own outbox; the
 * app is pointed at it. Options are the server's own (e.g. "--country", "VN").
 */
public final class StandInServer implements AutoCloseable {
    private final Process process;
    public final String url;
    public final File outbox;

    public StandInServer(String... options) throws IOException {
        outbox = Files.createTempDirectory("outbox").toFile();
        List<String> command = new ArrayList<>(Arrays.asList("python3",
                new File("stubs/server/standin_server.py").getAbsolutePath(), "--port", "0", "--outbox", outbox.getPath()));
        command.addAll(Arrays.asList(options));
        process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
        url = "http://" + line.substring(line.lastIndexOf(' ') + 1);
        System.setProperty("applock.server.url", url);
    }

    /** The mails written so far, oldest first, each as its text. */
    public List<String> mails() {
        File[] files = outbox.listFiles((dir, name) -> name.endsWith(".txt"));
        List<String> out = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                try {
                    out.add(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return out;
    }

    /** Stops the server; the app stays pointed at its (now closed) port. */
    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** Points the app back at the servers its code names. */
    public static void forget() {
        System.clearProperty("applock.server.url");
    }
}
