/*
 * A plain data holder for one parking space: six string fields with matching setters and getters
 * that store and return values unchanged. Flags such as online state and whether a picture is
 * needed are also strings, not booleans, so callers must compare their text themselves.
 */
package cc.tting.tools.pojo;

public class ParkSpace {
    /**
     * Kept as a string; no value set is defined or checked here.
     */
    private String isonline;
    private String needpic;
    private String parkingno;
    private String parkingstatus;
    private String parktypeid;
    /**
     * Plain string with no link to any RoadWay object; any matching against a road is up to the
     * caller.
     */
    private String roadno;

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public void setNeedpic(String needpic) {
        this.needpic = needpic;
    }

    public void setParkingno(String parkingno) {
        this.parkingno = parkingno;
    }

    public void setParkingstatus(String parkingstatus) {
        this.parkingstatus = parkingstatus;
    }

    public void setParktypeid(String parktypeid) {
        this.parktypeid = parktypeid;
    }

    public void setRoadno(String roadno) {
        this.roadno = roadno;
    }

    public String getIsonline() {
        return isonline;
    }

    public String getNeedpic() {
        return needpic;
    }

    public String getParkingno() {
        return parkingno;
    }

    public String getParkingstatus() {
        return parkingstatus;
    }

    public String getParktypeid() {
        return parktypeid;
    }

    public String getRoadno() {
        return roadno;
    }
}
