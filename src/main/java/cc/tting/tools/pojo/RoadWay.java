/*
 * A plain data holder for one road section: location, naming, zone and space counts, with a setter
 * and a getter for each field and no logic in any of them. ParkPlacePopupWindow reads roadno to
 * match the saved selection, and zonename and roadname to build each row label. The two count
 * fields are ints that default to 0, while distance and the coordinates are strings that default
 * to null.
 */
package cc.tting.tools.pojo;

public class RoadWay {
    /**
     * Stored as text; no unit or number format is fixed here.
     */
    private String distance;
    private String isonline;
    private String latitude;
    private String longitude;

    private String parktypeid;
    /**
     * Primitive int, so an unset count reads as 0, not null; nothing here ties it to totalnum.
     */
    private int remainnums;
    private String roadname;
    /**
     * Must be non-null before the road is shown in ParkPlacePopupWindow, whose row code calls
     * equals on it directly.
     */
    private String roadno;
    private String showno;

    private int totalnum;
    private String zonename;
    private String zoneno;

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIsonline(String isonline) {
        this.isonline = isonline;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setParktypeid(String parktypeid) {
        this.parktypeid = parktypeid;
    }

    public void setRemainnums(int remainnums) {
        this.remainnums = remainnums;
    }

    public void setRoadname(String roadname) {
        this.roadname = roadname;
    }

    public void setRoadno(String roadno) {
        this.roadno = roadno;
    }

    public void setShowno(String showno) {
        this.showno = showno;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public void setZonename(String zonename) {
        this.zonename = zonename;
    }

    public void setZoneno(String zoneno) {
        this.zoneno = zoneno;
    }

    public String getDistance() {
        return distance;
    }

    public String getIsonline() {
        return isonline;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getParktypeid() {
        return parktypeid;
    }

    public int getRemainnums() {
        return remainnums;
    }

    public String getRoadname() {
        return roadname;
    }

    public String getRoadno() {
        return roadno;
    }

    public String getShowno() {
        return showno;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public String getZonename() {
        return zonename;
    }

    public String getZoneno() {
        return zoneno;
    }
}
