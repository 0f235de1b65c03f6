package toolmanager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Scanner;

public class file {

    // Serializes the object to the given path; write errors are ignored.
    public static void ghi(String path, Object object){
        // The file is created or truncated before writing, so an exception mid-write can leave a
        // partial or empty file at the path.
        try (FileOutputStream fos = new FileOutputStream(path);
            ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(object);
                oos.flush();
                fos.flush();
        } catch (IOException e) {
        }
    }

    // Returns the first line of the file, or an empty string if it is missing or empty.
    public static String doc(String path) {
        String temp = "";
        try {
            File myObj = new File(path);
            // Read as UTF-8, as ToolUI.setData writes it. Scanner is closed here; a file that
            // exists but has no lines leaves temp empty.
            try (Scanner myReader = new Scanner(myObj, "UTF-8")) {
                if (myReader.hasNextLine()) {
                    temp = myReader.nextLine();
                }
            }
        } catch (FileNotFoundException e) {}
        
        return temp;
    }
    
}
