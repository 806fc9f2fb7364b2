/*
 * Lists a directory's entries and deletes single files, tolerating bad paths.
 */
package cn.cytara.lib.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BugUtils {

    public static List<File> getLog(String path){
        File file = new File(path);
        File files[] = file.listFiles();
        List<File> listFiles = new ArrayList<>();
        // listFiles gives null for a non-directory or unreadable path, leaving the list empty.
        for (int i=0; files != null && i<files.length ; i++){
            listFiles.add(files[i]);
        }
        return listFiles;
    }

    public static void deleteLog(File file) {
        if (file != null) {
            file.delete();
        }
    }
}
