/*
 * Holds one feedback entry: rating, description and email, each kept as a string. The no-argument
 * constructor leaves every field null.
 */
package fenbedor.pauranik.kahaniya.hindi.Interface;

public class Feedback {
    String f_Rating, f_Desc, f_Email;

    public Feedback(String f_Rating, String f_Desc, String f_Email) {
        this.f_Rating = f_Rating;
        this.f_Desc = f_Desc;
        this.f_Email = f_Email;
    }

    public Feedback() {
    }

    public String getF_Desc() {
        return f_Desc;
    }

    public String getF_Email() {
        return f_Email;
    }

    public String getF_Rating() {
        return f_Rating;
    }
}
