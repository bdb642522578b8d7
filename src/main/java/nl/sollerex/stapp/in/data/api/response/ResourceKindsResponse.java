/*
 * Server answer listing the resource kinds as a ResourceKind array.
 */
package nl.sollerex.stapp.in.data.api.response;

import nl.sollerex.stapp.in.api.model.BaseResponse;
import nl.sollerex.stapp.in.api.model.ResourceKind;

public class ResourceKindsResponse extends BaseResponse {
    public ResourceKind[] kinds;
}
