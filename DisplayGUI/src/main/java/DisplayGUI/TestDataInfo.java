package DisplayGUI;

// Titles of the values that the graphs show, each one the title of a color
// scale
public interface TestDataInfo {
  // DCS monitoring values, by monitor type
  String[] dcsOptions = {
    "Sensor HV(Volts)", "Sensor Current(uA)", "Hybrid T0(degC)",
    "Hybrid T1(degC)", "Chip VCC (Volts)", "Chip ICC (mA)",
    "Chip VDD (Volts)", "Chip IDD (mA)", "TDiff (degC)", "Module Power (W)"
  };
  // Test parameters, by row and then group: 0 test results, timewalk and
  // tCal; 1 threshold scan; 2 trim and optical link. null where a group has
  // no such row.
  String[][] testParameters = {
    {"Result Status", "VT50(mV)", "Trim Range"},
    {"Defect Count", "VT50(mV) RMS", "Target"},
    {"#Bad Chans", "Gain (mV/fC)", "N(untrimmed)"},
    {"Token", "Gain RMS", "Step size (mV)"},
    {"RToken", "Offset (mV)", "Step Size RMS"},
    {"Token Comment", "Offset RMS", "Rx Delay"},
    {"RToken Comment", "Output Noise (mV)", "Rx Threshold"},
    {"Defective pipelines", "Input Noise (enc)", "Min Rx Threshold"},
    {"Strobe Delay", "Noise RMS (enc)", "Max Rx Threshold"},
    {"TimeWalk(ns)", "Occupancy", "Best Rx Threshold"},
    {"TCal", "RMS Occupancy", null},
    {null, "MaxBadness", null},
    {null, "NoThreshold", null}
  };
}
