// Stand-in for the JDK's old compiler entry sun.tools.javac.Main, which is gone from the JDK:
// hands on to the JDK's own compiler (javax.tools) and writes its messages to the given stream.
package sun.tools.javac;

import java.io.OutputStream;

import javax.tools.ToolProvider;

public class Main {
    private final OutputStream out;

    /**
     * Program is ignored; JDK's used it in messages.
     */
    public Main(OutputStream out, String program) {
        this.out = out;
    }

    public synchronized boolean compile(String[] argv) {
        return ToolProvider.getSystemJavaCompiler().run(null, out, out, argv) == 0;
    }
}
