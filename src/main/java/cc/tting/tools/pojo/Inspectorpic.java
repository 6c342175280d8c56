/*
 * A plain data holder for one inspector picture record: nine string fields, each with a setter and
 * a getter that store and return the value as given. No method checks, trims or converts its
 * input, so a field reads null until its setter is called.
 */
package cc.tting.tools.pojo;

public class Inspectorpic{

    private String carno;
    private String editby;
    private String loginno;
    private String parkingid;
    private String parkingno;
    private String picname;
    /**
     * The picture and upload times are kept as plain strings; nothing here parses or compares
     * them, so their format is whatever the caller supplies.
     */
    private String pictime;
    private String remark;
    private String uploadtime;

    public void setCarno(String carno) {
        this.carno = carno;
    }

    public void setEditby(String editby) {
        this.editby = editby;
    }

    public void setLoginno(String loginno) {
        this.loginno = loginno;
    }

    public void setParkingid(String parkingid) {
        this.parkingid = parkingid;
    }

    public void setParkingno(String parkingno) {
        this.parkingno = parkingno;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public void setPictime(String pictime) {
        this.pictime = pictime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getCarno() {
        return carno;
    }

    public String getEditby() {
        return editby;
    }

    public String getLoginno() {
        return loginno;
    }

    public String getParkingid() {
        return parkingid;
    }

    public String getParkingno() {
        return parkingno;
    }

    public String getPicname() {
        return picname;
    }

    public String getPictime() {
        return pictime;
    }

    public String getRemark() {
        return remark;
    }

    public String getUploadtime() {
        return uploadtime;
    }
}
