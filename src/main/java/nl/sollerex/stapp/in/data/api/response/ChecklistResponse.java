/*
 * Server answer holding an array of Checklist items, on top of BaseResponse.
 */
package nl.sollerex.stapp.in.data.api.response;

import nl.sollerex.stapp.in.api.model.BaseResponse;
import nl.sollerex.stapp.in.api.model.Checklist;

/**
 * Checklist items of one resource kind.
 */
public class ChecklistResponse extends BaseResponse {
    public Checklist[] items;
}
