/*
 * Empty request body: it declares no fields, so it carries no parameters.
 */
package com.telsatra.client.http.message;

public class CourseTypeRequest {
}
