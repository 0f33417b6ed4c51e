/*
 * Class loader that defines one named class and its nested classes from a .class file under
 * IspServlet.IspHome, and hands every other name to Class.forName. getLoadClass builds a fresh
 * loader per call, so each call defines a new Class object when the file is found.
 */
package util;

import convert.servlet.IspServlet;

import java.io.File;
import java.io.FileInputStream;

/**
 * 自定义classloader
 */
public class LoadClass extends ClassLoader {
	private String className = null; 
	
	private LoadClass(String className ){
		this.className = className;
	}
    private byte[] getByteArray(String className) {
        byte result[];
        FileInputStream fis = null;
        // For example, a.b.C becomes a/b/C.class where the separator is '/'.
        String classfile = className.replace('.', File.separatorChar) + ".class";
        String path = IspServlet.IspHome;
        File file = new File(path, classfile);
        try {
            fis = new FileInputStream(file);

            int length = (int) file.length();
            result = new byte[length];
            int offset = 0;
            int out;
            int total = 0;
            int remain = length;
            while (total < length) {
                out = fis.read(result, offset, remain);
                // If the read ends before the reported length, null is returned, and loadClass
                // then falls back to Class.forName.
                if (-1 == out)
                    return null;
                total = total + out;
                remain = remain - out;
                offset = offset + out;
            }
            fis.close();
            return result;
        } catch (Exception e) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ec) {
                }
            }
            return null;
        }
    }

    public static Class getLoadClass(String className){
    	try {
			LoadClass lodClas = new LoadClass(className); 
			Class cls = lodClas.loadClass(className);
			return cls;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
    
    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class result;
        byte classData[] = null;
        // Defining is limited to the target name and to names starting with it plus "$";
        // superclasses and library classes go to Class.forName.
        if (name.equals(className) || name.startsWith(className + "$")){ 
            classData = getByteArray(name);
        }
        if (classData == null) {
            result = Class.forName(name);
        } else{
            result = super.defineClass (name, classData, 0, classData.length);
            if (result == null) {
                throw new ClassNotFoundException(name);
            }
            if (resolve)
                super.resolveClass(result);
        }
        return result;
    }
    
}
