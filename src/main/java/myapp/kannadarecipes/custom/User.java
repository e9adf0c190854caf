/*
 * Has getters only, so its fields are filled by reflection, as Gson does in DataSnapshot.getValue,
 * matching JSON property names to field names.
 */
package myapp.kannadarecipes.custom;

// One node of the database: the app settings (userofkannada) or a recipe (dataofkannada)
public class User {
    /**
     * Settings fields; a recipe node lacks these properties, so Gson leaves them null there.
     */
    private String account, privacy, bannerfacebook, fullfacebook, nativefacebook;
    /**
     * Recipe fields; null when the settings node is read.
     */
    private String image, name, ingredient, desc;

    public String getAccount() {
        return account;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getBannerfacebook() {
        return bannerfacebook;
    }

    public String getFullfacebook() {
        return fullfacebook;
    }

    public String getNativefacebook() {
        return nativefacebook;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getIngredient() {
        return ingredient;
    }

    public String getDesc() {
        return desc;
    }
}
