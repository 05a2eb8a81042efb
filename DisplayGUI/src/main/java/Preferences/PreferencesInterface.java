/*
 * Hands out one shared instance whose getPrefsFile builds the path anew on each call from the
 * current user.home property, so a change to that property takes effect on the next call.
 */
package Preferences;

import java.io.File;

// Access to the program's preferences file, in the user's home folder
public class PreferencesInterface {
  private static PreferencesInterface instance = new PreferencesInterface();

  //---------------------------------------------------------------------------
  private PreferencesInterface() {
  }
  //---------------------------------------------------------------------------
  public static PreferencesInterface getInstance() {
    return instance;
  }
  //---------------------------------------------------------------------------
  public File getPrefsFile() {
    return new File(System.getProperty("user.home"),".sctgui_preferences");
  }
}
