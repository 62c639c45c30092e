package tutorial.app.com.singletutorial;

public class CourseTopic {
    private int id;
    private String title;
    private String image;
    private String content;

    public CourseTopic(int id, String title, String image, String content){
        this.id = id;
        this.title = title;
        this.image = image;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
