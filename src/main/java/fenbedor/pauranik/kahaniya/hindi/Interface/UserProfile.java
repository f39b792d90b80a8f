/*
 * Holds a user's name, image, email, status and integer reward, all set together by the
 * constructor. The fields are public, so they can also be read or changed directly, not only
 * through the getters.
 */
package fenbedor.pauranik.kahaniya.hindi.Interface;

public class UserProfile {
    public String name, image, email, status;
    public int reward;

    public  UserProfile(String name, String image, String email, String status, int reward){
        this.name = name;
        this.image = image;
        this.email = email;
        this.status = status;
        this.reward = reward;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getReward() {
        return reward;
    }

    public String getStatus() {
        return status;
    }
}
