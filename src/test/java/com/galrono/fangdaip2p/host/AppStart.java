/*
 * Runs the app for a person at a terminal: main runs the nested Run test through JUnit so that
 * Robolectric's runner builds the app's sandbox. Run starts the local server, launches the app and
 * then reads one command per line from standard input, hands each to the matching Host action,
 * lets 0.3 s pass and prints the screen if it changed. The loop ends on quit, at the end of the
 * input, or once the app has closed every activity. The process exits with 0 when the run ends
 * without failure and 1 otherwise, after printing each failure's stack trace.
 */
package com.galrono.fangdaip2p.host;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.NoSuchElementException;

/**
 * The start: the backend stand-in and the app under Robolectric (its host) pointed at it, driven by commands read
 * from standard input (README "Start"). Ends with `quit`, at the end of the input, or when the app closes.
 */
public class AppStart {
    /**
     * Printed at the start and for any command it does not know.
     */
    static final String COMMANDS = "commands: tap <id-name|text>, type <id-name> <text>, drag <id-name|class> <x,y> ..., back, wait <seconds>, screen,"
            + " page, submit <name=value> ..., link <text>, file <name>, pick [<file>], push <text> [<json>],"
            + " notice <text>, quit";

    public static void main(String[] args) {
        // Replaces System.out with an auto-flushing UTF-8 stream on the process's standard output,
        // so Chinese screen text prints as is and at once.
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, UTF_8));
        // Goes through JUnitCore instead of calling run directly, because the app's classes have
        // to be loaded by Robolectric's runner.
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the app stopped with:");
            failure.getException().printStackTrace(System.out);
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs in Robolectric's sandbox: the stand-in starts before the app's classes load. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @BeforeClass
        public static void startServer() throws IOException {
            // Same order as in the tests: the server and its system properties come before any app
            // class loads.
            Host.startServer();
        }

        @Test
        public void run() throws Exception {
            Host host = new Host();
            host.out.println("stand-in at " + Host.url + "\n" + COMMANDS);
            host.launch();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, UTF_8));
            // Stops as soon as the app has closed (activity() is null) or the input ends (readLine
            // gives null).
            for (String line; host.activity() != null && (line = in.readLine()) != null; ) {
                // Splits off the command word; `rest` stays whole for commands whose argument may
                // hold spaces, such as tap and link, while `parts` splits it into words.
                String[] words = line.trim().split("\\s+", 2);
                String rest = words.length > 1 ? words[1] : "";
                String[] parts = rest.split("\\s+");
                // With piped input nothing echoes the commands, so each is printed to keep the
                // transcript readable.
                if (System.console() == null) {
                    host.out.println("> " + line);
                }
                try {
                    switch (words[0]) {
                        case "tap": host.tap(rest); break;
                        // The first word names the field; everything after it, spaces included, is
                        // the text.
                        case "type": host.type(parts[0], rest.substring(parts[0].length()).trim()); break;
                        case "drag": host.drag(parts[0], Arrays.copyOfRange(parts, 1, parts.length)); break;
                        case "back": host.back(); break;
                        // A number is the seconds to wait; anything else waits 1 s, so "wait 2.5"
                        // waits 2.5 s and "wait x" waits 1 s.
                        case "wait": host.idleFor(rest.matches("\\d+(\\.\\d*)?") ? Double.parseDouble(rest) : 1); break;
                        // The screen commands print directly and skip the wait and screen print
                        // after the switch.
                        case "screen": host.screen(true); continue;
                        case "page": host.out.print(host.page()); continue;
                        case "submit": host.submit(rest.isEmpty() ? new String[0] : parts); break;
                        case "link": host.link(rest); break;
                        case "file": host.chooseFile(rest); break;
                        // With no file named, pick answers with null, which means going back from
                        // the outside app.
                        case "pick": host.pick(rest.isEmpty() ? null : new java.io.File(rest)); break;
                        case "push": host.push(parts[0], rest.substring(parts[0].length()).trim()); break;
                        case "notice": host.openNotification(rest); break;
                        case "quit": return;
                        case "": continue;
                        default: host.out.println(COMMANDS); continue;
                    }
                } catch (NoSuchElementException e) {
                    host.out.println("(" + e.getMessage() + ")");
                    continue;
                }
                // Gives the app 0.3 s to answer the action, then prints the screen only if it
                // changed.
                host.idleFor(0.3);
                host.screen(false);
            }
        }
    }
}
