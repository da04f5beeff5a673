/*
 * Carries one recipe between Gson, the database table and other screens. Gson fills the annotated
 * fields, and the Parcelable methods write and read all eleven fields in one fixed order so a
 * recipe can travel inside an Intent.
 */
package com.fentetro.nastarecipe.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recipe as the server sends it and as TableRecipe stores it; aimer 1 marks a favorite and
 * timeStamp is the time the row was stored, which the server does not send.
 */
public class ModelRecipe implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("ingredients")
    @Expose
    private String ingredients;
    @SerializedName("preparation")
    @Expose
    private String preparation;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("cost")
    @Expose
    private String cost;
    @SerializedName("difficulty")
    @Expose
    private String difficulty;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("author")
    @Expose
    private String author;
    @SerializedName("aimer")
    @Expose
    private int aimer;
    /**
     * Carries no Gson annotations, so it is set through setTimeStamp or the parcel.
     */
    private long timeStamp;

    /**
     * Lets a recipe be built empty and filled through the setters, as AppTestCase.store does.
     */
    public ModelRecipe() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, eight strings, an int, then a long.
     * A field moved or added on one side only shifts every later read onto the wrong value.
     */
    protected ModelRecipe(Parcel in) {
        id = in.readInt();
        name = in.readString();
        ingredients = in.readString();
        preparation = in.readString();
        time = in.readString();
        cost = in.readString();
        difficulty = in.readString();
        image = in.readString();
        author = in.readString();
        aimer = in.readInt();
        timeStamp = in.readLong();
    }

    /**
     * Android's Parcelable contract looks up this static field to rebuild recipes, and arrays of
     * them, from a parcel.
     */
    public static final Creator<ModelRecipe> CREATOR = new Creator<ModelRecipe>() {
        @Override
        public ModelRecipe createFromParcel(Parcel in) {
            return new ModelRecipe(in);
        }

        @Override
        public ModelRecipe[] newArray(int size) {
            return new ModelRecipe[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format that the Parcel constructor mirrors.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(ingredients);
        dest.writeString(preparation);
        dest.writeString(time);
        dest.writeString(cost);
        dest.writeString(difficulty);
        dest.writeString(image);
        dest.writeString(author);
        dest.writeInt(aimer);
        dest.writeLong(timeStamp);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public String getPreparation() {
        return preparation;
    }

    public void setPreparation(String preparation) {
        this.preparation = preparation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getAimer() {
        return aimer;
    }

    /**
     * AllRecipeFragment's heart toggle turns 1 into 0 and any other value, such as 0 or 2, into 1.
     */
    public void setAimer(int aimer) {
        this.aimer = aimer;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * AllRecipeFragment passes this value back to TableRecipe.insert unchanged when it toggles the
     * heart.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
