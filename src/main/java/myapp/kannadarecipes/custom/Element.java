/*
 * Holds four strings for one item (image, name, ingredient and description), each written by its
 * own setter and read by its own getter; a field stays null until its setter runs.
 */
package myapp.kannadarecipes.custom;

public class Element {
    private String image, name, ingredient, desc;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIngredient() {
        return ingredient;
    }

    public void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
