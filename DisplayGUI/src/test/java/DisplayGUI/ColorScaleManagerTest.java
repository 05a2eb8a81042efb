/*
 * Tests ColorScaleManager against a preferences file in a temporary home folder. The home property
 * is set before the shared manager is fetched, and each test deletes the file and refreshes so it
 * starts from defaults. The tests check which scale each argument set of getColorScale selects
 * (graph type, row, group, monitor type, mode), how changed scales replace defaults, and how they
 * are written to and read back from the file.
 */
package DisplayGUI;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ColorScaleManagerTest {
  @TempDir
  static Path home;
  static Path prefs;
  static ColorScaleManager manager;

  @BeforeAll
  static void pointPreferencesAtTemporaryHome() {
    // getPrefsFile reads user.home on every call, so every read and write in these tests lands in
    // the temporary folder.
    System.setProperty("user.home", home.toString());
    prefs = home.resolve(".sctgui_preferences");
    manager = ColorScaleManager.getInstance();
  }

  @BeforeEach
  void startFromDefaults() throws Exception {
    // One manager instance serves all tests, so removing the file and calling Refresh drops the
    // scales a previous test changed.
    Files.deleteIfExists(prefs);
    manager.Refresh();
  }

  private String title(int graphType, int rowNo, int group, int monitorType, int mode) {
    ColorScale cs = manager.getColorScale(graphType, rowNo, group, monitorType, mode);
    return cs == null ? null : cs.getTitle();
  }

  /**
   * Copies the title's default and adds one point, which add puts in value order, so the result
   * keeps the title but no longer equals the default.
   */
  private ColorScale changed(String title) {
    ColorScale cs = new ColorScale(manager.getDefaultColorScale(title));
    cs.add(3.0e-5, Color.yellow, "3E-5");
    return cs;
  }

  @Test
  void graphGetsTheChangedScaleOfItsTitleElseTheDefault() {
    // Row 9 and group 1 pick testParameters[9][1], "Occupancy"; assertSame shows an unchanged
    // title yields the default object itself.
    ColorScale occupancy = manager.getColorScale(4, 9, 1, -1, 0);
    assertSame(manager.getDefaultColorScale("Occupancy"), occupancy);
    ColorScale cs = changed("Occupancy");
    // With false the change stays in memory only; the read-back test below shows such a scale
    // turns back into the default after Refresh.
    manager.updateScale(cs, false);
    assertSame(cs, manager.getColorScale(4, 9, 1, -1, 0));
  }

  @Test
  void eachGraphTypeNamesItsScale() {
    assertEquals("Selected module grouping", title(1, -1, -1, -1, 0));
    assertEquals("Number of published objects", title(2, -1, -1, -1, 0));
    assertEquals("TCal", title(4, 10, 0, -1, 0));
    assertEquals("Trim Range", title(5, 0, 2, -1, 1));
    // Group 3 reads the DCS table by monitor type, so 9 gives dcsOptions[9].
    assertEquals("Module Power (W)", title(4, 0, 3, 9, 0));
    assertEquals("Hybrid T0(degC)", title(6, -1, 2, -1, 0));
    assertEquals("Result Status", title(7, -1, 0, -1, 0));
    // Graph type 7 with group 1 has its own title, spelled unlike dcsOptions[1], which group 2
    // with monitor type 1 returns.
    assertEquals("Sensor Current (microAmps)", title(7, -1, 1, -1, 0));
    assertEquals("Sensor Current(uA)", title(7, -1, 2, 1, 0));
    assertEquals("Chip VCC (Volts)", title(3, -1, 3, 4, 2));
    assertEquals("Gain RMS", title(3, 3, 1, -1, 0));
    // Mode 2 with the same row and group as the Gain RMS case selects the reference comparison
    // scale instead.
    assertEquals("Comparison with SCTDAQ Reference", title(3, 3, 1, -1, 2));
  }

  @Test
  void noRowSelectedOrNoScaleGivesNull() {
    // Row -1 means no row is selected; row 12 group 0 is a null cell; graph 7 group 2 and graph 3
    // group 3 need a monitor type; graph type 8 has no scale.
    assertNull(manager.getColorScale(4, -1, 1, -1, 0));
    assertNull(manager.getColorScale(5, 12, 0, -1, 0));
    assertNull(manager.getColorScale(7, -1, 2, -1, 0));
    assertNull(manager.getColorScale(3, -1, 3, -1, 0));
    assertNull(manager.getColorScale(3, -1, 1, -1, 1));
    assertNull(manager.getColorScale(8, 0, 0, 0, 0));
  }

  @Test
  void everyTitleOfTheTablesHasADefaultScale() {
    // Every non-null table cell and every DCS option, read through graph type 4 (DCS with group
    // 3), must have a default titled exactly as its text.
    for (int row = 0; row < TestDataInfo.testParameters.length; row++)
      for (int group = 0; group < 3; group++)
        if (TestDataInfo.testParameters[row][group] != null)
          assertEquals(TestDataInfo.testParameters[row][group], title(4, row, group, -1, 0));
    for (int monitor = 0; monitor < TestDataInfo.dcsOptions.length; monitor++)
      assertEquals(TestDataInfo.dcsOptions[monitor], title(4, 0, 3, monitor, 0));
  }

  @Test
  void changedScaleReplacesTheDefaultUntilSetBackEqualToIt() throws Exception {
    ColorScale cs = changed("Token");
    manager.updateScale(cs, true);
    assertFalse(manager.isDefault(cs));
    // The header joins title, LOG flag and GRAD flag with no separators; the copy keeps Token's
    // default flags, non-log and gradient.
    assertTrue(Files.readString(prefs).contains("%COLORSCALE TITLE=TokenLOG=0GRAD=1"));
    // Updating with a copy equal to the default sets it back: isDefault now holds even for the
    // changed cs, the default object is returned again and its block leaves the file.
    manager.updateScale(new ColorScale(manager.getDefaultColorScale("Token")), true);
    assertTrue(manager.isDefault(cs));
    assertSame(manager.getDefaultColorScale("Token"), manager.getColorScale(4, 3, 0, -1, 0));
    assertFalse(Files.readString(prefs).contains("%COLORSCALE"));
  }

  @Test
  void persistedScalesAreReadBackAndOtherLinesKept() throws Exception {
    // An unrelated line written first must survive every write and stay first.
    Files.write(prefs, List.of("OTHER=kept"));
    ColorScale occupancy = changed("Occupancy");
    ColorScale token = changed("Token");
    ColorScale notPersisted = changed("Gain RMS");
    manager.updateScale(occupancy, true);
    manager.updateScale(token, true);
    manager.updateScale(notPersisted, false);
    // Refresh rereads the file, so only the two scales saved with true come back, as new objects
    // that compare equal rather than the same.
    manager.Refresh();
    assertEquals(occupancy, manager.getColorScale(4, 9, 1, -1, 0));
    assertEquals(token, manager.getColorScale(4, 3, 0, -1, 0));
    assertTrue(manager.isDefault(notPersisted));
    assertEquals("OTHER=kept", Files.readAllLines(prefs).get(0));
  }

  @Test
  void blocksWithFewerThanTwoPointsAndPointsBeforeAHeaderAreSkipped() throws Exception {
    // The point before any header is skipped; Token has one point and RToken none, so both keep
    // defaults; Target's two points are read, LOG=1 and GRAD=0 making it log and discrete, and
    // RED, GREEN, BLUE building each color.
    Files.write(prefs, List.of(
        "VALUE=9.0LABEL=strayRED=0GREEN=0BLUE=0",
        "%COLORSCALE TITLE=TokenLOG=0GRAD=1",
        "VALUE=1.0LABEL=oneRED=0GREEN=0BLUE=0",
        "%COLORSCALE TITLE=TargetLOG=1GRAD=0",
        "VALUE=1.0LABEL=aRED=1GREEN=2BLUE=3",
        "VALUE=2.0LABEL=bRED=4GREEN=5BLUE=6",
        "%COLORSCALE TITLE=RTokenLOG=0GRAD=1"));
    manager.Refresh();
    assertTrue(manager.isDefault(manager.getDefaultColorScale("Token")));
    assertTrue(manager.isDefault(manager.getDefaultColorScale("RToken")));
    ColorScale target = manager.getColorScale(4, 1, 2, -1, 0);
    assertTrue(target.isLogScale());
    assertFalse(target.isGradientPaint());
    assertEquals(2, target.getNoPoints());
    assertEquals(new Color(4, 5, 6), ((ColorScalePoint) target.getScalePoints().get(1)).getColor());
  }

  @Test
  void clearAllRestoresEveryDefaultAndStripsTheScaleBlocks() throws Exception {
    // clearAll resets both the saved and the unsaved change, strips the scale blocks while keeping
    // other lines, and a later Refresh finds nothing to load.
    Files.write(prefs, List.of("OTHER=kept"));
    manager.updateScale(changed("Occupancy"), true);
    manager.updateScale(changed("TCal"), false);
    manager.clearAll();
    assertSame(manager.getDefaultColorScale("Occupancy"), manager.getColorScale(4, 9, 1, -1, 0));
    assertSame(manager.getDefaultColorScale("TCal"), manager.getColorScale(4, 10, 0, -1, 0));
    assertEquals(List.of("OTHER=kept"), Files.readAllLines(prefs));
    manager.Refresh();
    assertTrue(manager.isDefault(manager.getDefaultColorScale("Occupancy")));
  }
}
