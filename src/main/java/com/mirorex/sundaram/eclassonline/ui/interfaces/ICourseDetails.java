/*
 * Read-only access to a course's name, id, category, image URL and three price strings.
 */
package com.mirorex.sundaram.eclassonline.ui.interfaces;

public interface ICourseDetails {

    String getCourseName();

    String getCourseID();

    String getCategoryName();

    String getImgUrl();

    String getCoursePrice3();

    String getCoursePrice6();

    String getCoursePrice12();

}
