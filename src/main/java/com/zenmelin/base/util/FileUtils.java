/*
 * Static java.io helpers for text files and folders. An IOException is printed and swallowed, so
 * the caller never sees it; failure shows only as a stack trace, an empty read, or a false result.
 * writeFile first creates any missing parent folders through makeDirs and always encodes as UTF-8,
 * while readFile decodes with the charset the caller names. deleteFile recurses depth first, so a
 * folder is emptied before it is removed.
 */
package com.zenmelin.base.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件读写
 */
public class FileUtils {

    /** 读文件，读不到时内容为空 */
    public static StringBuilder readFile(String filePath, String charsetName) {
        StringBuilder content = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), charsetName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The newline goes only between lines, so a trailing line break is dropped and
                // \r\n endings come back as \n; for example "a\r\nb\n" reads as "a\nb".
                if (content.length() > 0) {
                    content.append("\n");
                }
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A missing or unreadable file gives an empty builder, and any lines read before an error
        // are kept.
        return content;
    }

    /** 写文件，append 为 true 时追加到末尾 */
    public static void writeFile(String filePath, String content, boolean append) {
        makeDirs(filePath);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(filePath, append), "UTF-8")) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 创建文件所在的目录 */
    public static boolean makeDirs(String filePath) {
        File folder = new File(filePath).getParentFile();
        // A bare file name has no parent, so this returns false, though writeFile ignores the
        // result and still writes there.
        return folder != null && (folder.exists() && folder.isDirectory() || folder.mkdirs());
    }

    /** 目录下的文件数 */
    public static int getFileNumber(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles gives null for a missing path or a plain file, which counts as 0; subfolders
        // count as entries.
        return files == null ? 0 : files.length;
    }

    /** 删除文件或目录（含其下所有文件） */
    public static void deleteFile(String path) {
        File file = new File(path);
        // A plain file or missing path gives null, so the loop is skipped and only delete runs;
        // delete's result is ignored.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteFile(f.getPath());
            }
        }
        file.delete();
    }
}
