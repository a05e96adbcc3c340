/*
 * Holds one contact as an id, a name, a phone number and a photo path. It has getters and setters
 * for each.
 */
package com.cyderel.photocallerscreen.Activity;

public class ContactData {
  //private variables
  private int _id;
  private String _name;
  private String _phone_number;
  private String _photoPath;

  // constructor
  public ContactData(int id, String name, String _phone_number,
                     String _photoPath) {
    this._id = id;
    this._name = name;
    this._phone_number = _phone_number;
    this._photoPath = _photoPath;

  }

  /**
   * This constructor leaves _id at its default of 0 until setID is called.
   */
  public ContactData(String name, String _phone_number,
                     String _photoPath) {
    this._name = name;
    this._phone_number = _phone_number;
    this._photoPath = _photoPath;

  }

  public int getID() {
    return this._id;
  }

  public void setID(int id) {
    this._id = id;
  }

  public String getName() {
    return this._name;
  }

  public void setName(String name) {
    this._name = name;
  }

  public String getPhoneNumber() {
    return this._phone_number;
  }

  public void setPhoneNumber(String phone_number) {
    this._phone_number = phone_number;
  }

  public String getPhotoPath() {
    return this._photoPath;
  }

  public void setPhotoPath(String _photoPath) {
    this._photoPath = _photoPath;
  }
}
