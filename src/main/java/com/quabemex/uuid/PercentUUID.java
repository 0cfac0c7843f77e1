/*
 * Keeps one random identifier per app in a text file in the app's external files directory.
 * getUUID returns the file's contents if the file exists; otherwise it generates a UUID, writes it
 * there and returns it. Read and write errors are printed and swallowed.
 */
package com.quabemex.uuid;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

public class PercentUUID {

   private static final String UUID_FILE_NAME = "uuid.txt";

   public String getUUID(Context context) {
       File uuidFile = new File(context.getExternalFilesDir(null), UUID_FILE_NAME);

       if (uuidFile.exists()) {

           return readUUIDFromFile(uuidFile);
       } else {

           // The string form is 36 ASCII characters: hex digits and hyphens.
           String uuid = UUID.randomUUID().toString();
           writeUUIDToFile(uuidFile, uuid);
           return uuid;
       }
   }

   private void writeUUIDToFile(File file, String uuid) {
       try (FileOutputStream outputStream = new FileOutputStream(file)) {
           // The default charset is used, but ASCII text encodes the same in any common charset.
           outputStream.write(uuid.getBytes());
       } catch (IOException e) {
           e.printStackTrace();
       }
   }

   private String readUUIDFromFile(File file) {
       StringBuilder uuid = new StringBuilder();
       try (FileInputStream inputStream = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
           String line;
           // Lines are joined with no separator, so a trailing newline in the file is dropped.
           while ((line = reader.readLine()) != null) {
               uuid.append(line);
           }
       } catch (IOException e) {
           e.printStackTrace();
       }
       // If the read fails, this returns whatever text was read before the error, which may be
       // empty.
       return uuid.toString();
   }
}
