package fenbedor.pauranik.kahaniya.hindi.Interface;

/**
 * Plain holder with four public string fields, each null until assigned.
 */
public class StoryItem {

    public String Name, Image, Category, Action;

    public StoryItem(){
    }
}
