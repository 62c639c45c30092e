/*
 * Holds one course record as plain fields with getters and setters; nothing here validates or
 * converts values. Three constructors fill different subsets of fields: one sets every field, one
 * omits video and shortvideo, and one omits inappid. Whatever a constructor skips stays null until
 * a setter fills it. Prices are kept as strings exactly as given, and isActive is a plain int.
 */
package tutorial.app.com.singletutorial;

public class Course {
    private int id;
    private String title;
    private String image;
    private String desc;
    private String oldprice;
    private String price;
    private int isActive;
    private String inappid;
    private String video;
    private String shortvideo;
    /**
     * Mind the argument order. Here inappid comes before image, while the last constructor puts
     * image right after title. Since these are all Strings, a misplaced argument still compiles
     * without error.
     */
    public Course(int id, String title,String inappid, String image,String video,String shortvideo, String desc, String oldprice, String price, int isActive){
        this.id = id;
        this.title = title;
        this.image = image;
        this.desc = desc;
        this.oldprice = oldprice;
        this.price = price;
        this.video=video;
        this.isActive=isActive;
        this.inappid=inappid;
        this.shortvideo=shortvideo;
    }

    /**
     * Leaves video and shortvideo null, so getVideo and getShortVideo return null for objects
     * built here.
     */
    public Course(int id, String title,String inappid, String image, String desc, String oldprice, String price, int isActive){
        this.id = id;
        this.title = title;
        this.image = image;
        this.desc = desc;
        this.oldprice = oldprice;
        this.price = price;
        this.isActive=isActive;
        this.inappid=inappid;
    }


    /**
     * Has no inappid parameter, so inappid stays null unless setInappid is called later.
     */
    public Course(int id, String title, String image,String video,String shortvideo, String desc, String oldprice, String price, int isActive){
        this.id = id;
        this.title = title;
        this.image = image;
        this.desc = desc;
        this.oldprice = oldprice;
        this.price = price;
        this.isActive=isActive;
        this.video=video;
        this.shortvideo=shortvideo;
    }

    public int getId() {
        return id;
    }

    public void setIsactive(int Isactive) {
        this.isActive = Isactive;
    }

    public int getIsactive() {
        return isActive;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOldprice() {
        return oldprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo() {
        return video;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInappid(String inappid) {
        this.inappid = inappid;
    }

    public String getInappid() {
        return inappid;
    }

    /**
     * shortvideo has no setter, so it can only be set through the first or third constructor.
     */
    public String getShortVideo() {
        return shortvideo;
    }
}
